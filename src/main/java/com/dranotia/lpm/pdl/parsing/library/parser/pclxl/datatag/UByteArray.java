package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

/** Parses the following in PCL XL Protocol class 1 or 2: ubyte_array */
public class UByteArray
{
  /**
   * Constructor
   */
  private UByteArray()
  {
  }


  /**
   * Stores ubyte_array command and its arguments in the datavalue object
   * 
   * @param byteBuffer
   *          Memory mapped ByteBuffer
   * @param index
   *          Index where we start reading in the buffer
   * @param gstate
   *          Graphic State
   * @return index Index where we need to start reading in the next iteration.
   */

  public static int process(MappedByteBuffer byteBuffer, int index, GraphicsState gstate)
  {

    int currentLocation = index + 1;
    DataValue dataval = gstate.getDatavalue();

    dataval.setDataTag((byte) 0xC8);
    // This is a primitive byte comparison, so -64 and -63 are the signed forms of the 0xC0 and
    // 0xC1 count selectors.
    byte temp = byteBuffer.get(currentLocation);
    int lengthOfData = 0;
    byte[] dataBuffer = new byte[4];

    if (-64 == temp)
    {
      // data size : 1 byte
      currentLocation = currentLocation + 1;
      byteBuffer.position(currentLocation);
      byteBuffer.get(dataBuffer, 0, 1);
      /* The sign bit is made unsigned by adding 256 to it */
      lengthOfData = dataBuffer[0];
      lengthOfData = (0 > lengthOfData) ? (lengthOfData + 256) : lengthOfData;
      currentLocation = currentLocation + 1;
    }
    if (-63 == temp)
    {
      // data size : 2 bytes
      currentLocation = currentLocation + 1;
      byteBuffer.position(currentLocation);
      byteBuffer.get(dataBuffer, 0, 2);
      /* The sign bit is made unsigned by adding 256 to it */
      int lengthOfData1 = dataBuffer[0];
      int lengthOfData2 = dataBuffer[1];
      lengthOfData1 = (0 > lengthOfData1) ? (lengthOfData1 + 256) : lengthOfData1; // First byte
      lengthOfData2 = (0 > lengthOfData2) ? (lengthOfData2 + 256) : lengthOfData2; // Second byte
      // The count is little-endian: bytes 00 01 give 256 elements.
      lengthOfData = 256 * lengthOfData2 + lengthOfData1;
      currentLocation = currentLocation + 2;
    }

    // There is one byte per element, so the count is the byte length: at most 255 with a one-byte
    // count and 65535 with a two-byte count. Any other selector byte leaves the count at 0.
    byte[] dataBuff = new byte[lengthOfData];
    byteBuffer.position(currentLocation);
    byteBuffer.get(dataBuff, 0, lengthOfData);
    dataval.setData(dataBuff);
    currentLocation = currentLocation + lengthOfData;
    return currentLocation;
  }

}
