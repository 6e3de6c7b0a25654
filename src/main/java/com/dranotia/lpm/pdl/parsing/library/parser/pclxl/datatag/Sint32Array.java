package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

/** Parses the following in PCL XL Protocol class 1 or 2: sint32_array */
public class Sint32Array
{
  /**
   * Constructor
   * 
   */
  private Sint32Array()
  {
  }


  /**
   * Stores sint32_array command and its arguments in the datavalue object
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
   * sint32 : [sint32_array datatag], [datatype], [number_of_elements], [signed_integer, signed_integer, ....signed_integer]
   */

  public static int process(MappedByteBuffer byteBuffer, int index, GraphicsState gstate, ParserData parserData)
  {

    int currentLocation = index + 1;
    DataValue dataval = gstate.getDatavalue();

    dataval.setDataTag((byte) 0xCC);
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
      // The count is little-endian: bytes 03 00 give 3 elements.
      lengthOfData = 256 * lengthOfData2 + lengthOfData1;
      currentLocation = currentLocation + 2;
    }
    // Each sint32 takes four bytes, so 3 elements read 12 bytes and the largest two-byte count,
    // 65535, reads 262140 bytes. Any other selector byte leaves the count at 0.
    int lengthOfData2 = lengthOfData * 4;

    byte[] dataBuff = new byte[lengthOfData2];
    byteBuffer.position(currentLocation);
    byteBuffer.get(dataBuff, 0, lengthOfData2);
    dataval.setData(dataBuff);
    currentLocation = currentLocation + lengthOfData2;
    return currentLocation;
  }

}
