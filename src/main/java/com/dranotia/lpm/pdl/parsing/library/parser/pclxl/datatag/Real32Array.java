package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

/** Parses the following in PCL XL Protocol class 1 or 2: real32_array */
public class Real32Array
{
  /**
   * Constructor
   */
  private Real32Array()
  {
  }


  /**
   * Stores real32_array command and its arguments in the datavalue object
   * 
   * @param byteBuffer
   *          Memory mapped ByteBuffer
   * @param index
   *          Index where we start reading in the buffer
   * @param gstate
   *          Graphic State
   * @param parserData
   *          Parser data
   * @return index Index where we need to start reading in the next iteration.
   */

  /*
   * real32_array : [datatype][arraylength][f1][f2][f3][f4]...[fn] Where, datatype = 0xcd which is a Real32 array. arraylength can ethier be one byte or two bytes. For two
   * bytes it is indicated by 0xc1 token. Data size = arraylength*4(size of real32)
   */

  public static int process(MappedByteBuffer byteBuffer, int index, GraphicsState gstate, ParserData parserData)
  {
    int currentLocation = index + 1;
    DataValue dataval = gstate.getDatavalue();

    dataval.setDataTag((byte) 0xCD);

    // The byte after the array tag selects the width of the element count that follows.
    Byte temp = byteBuffer.get(currentLocation);
    int lengthOfData = 0;
    byte[] dataBuffer = new byte[4];

    // (byte) 192 boxes to a Byte of -64, so equals matches. Comparing against a plain int literal
    // would box to Integer and never match.
    if (temp.equals((byte) 192)) // Check for 192 cause (byte) -64 = (byte) 192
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
    if (temp.equals((byte) 193)) // Check for 193 because (byte) -63 = (byte) 193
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
      // The count is little-endian: bytes 10 01 give 1 * 256 + 16 = 272 elements.
      lengthOfData = lengthOfData2 * 256 + lengthOfData1;
      currentLocation = currentLocation + 2;
    }
    // Each real32 takes four bytes, so 272 elements read 1088 bytes. Any other selector byte
    // leaves the count at 0 and stores an empty array.
    int dataSize = lengthOfData * 4;
    byte[] dataBuff = new byte[dataSize];
    byteBuffer.position(currentLocation);
    byteBuffer.get(dataBuff, 0, dataSize);
    dataval.setData(dataBuff);
    currentLocation = currentLocation + dataSize;
    return currentLocation;
  }

}
