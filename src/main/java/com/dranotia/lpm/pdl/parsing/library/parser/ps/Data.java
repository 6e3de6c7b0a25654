/*
 * Mutable holder pairing a position with one byte and a byte array; setters assign without checks,
 * and the array is kept by reference, so caller changes show through.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

public class Data
{
   private int position;
   private byte Data;
   private byte[] DataArray;

   public int getPosition()
   {
      return position;
   }

   public void setPosition(int position)
   {
      this.position = position;
   }

   public byte getData()
   {
      return Data;
   }

   public void setData(byte data)
   {
      Data = data;
   }

   public byte[] getDataArray()
   {
      return DataArray;
   }

   public void setDataArray(byte[] dataArray)
   {
      DataArray = dataArray;
   }
}
