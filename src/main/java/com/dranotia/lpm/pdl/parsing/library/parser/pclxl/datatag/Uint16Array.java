package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

/** Parses the following in PCL XL Protocol class 1 or 2: uint16_array */
public class Uint16Array
{
  /**
   * Constructor
   * 
   */
  private Uint16Array()
  {
  }


  /**
   * Stores uint16array command and its arguments in the datavalue object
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
   * uint16_array : [uint16_array datatag], [datatype], [number_of_elements], [unsigned_integer, unsigned_integer, ....unsigned_integer]
   */

  public static int process(MappedByteBuffer byteBuffer, int index, GraphicsState gstate, ParserData parserData)
  {

    int currentLocation = index + 1;
    DataValue dataval = gstate.getDatavalue();

    dataval.setDataTag((byte) 0xC9);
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
      // The count is little-endian: bytes 04 00 give 4 elements.
      lengthOfData = 256 * lengthOfData2 + lengthOfData1;
      currentLocation = currentLocation + 2;
    }
    // Each uint16 takes two bytes, so 4 elements read 8 bytes. Any other selector byte leaves the
    // count at 0 and stores an empty array.
    int lengthOfData2= 2*lengthOfData;
    byte[] dataBuff = new byte[lengthOfData2];
    byteBuffer.position(currentLocation);
    byteBuffer.get(dataBuff, 0, lengthOfData2);
    dataval.setData(dataBuff);
    currentLocation = currentLocation + lengthOfData2;
    return currentLocation;
  }

}
