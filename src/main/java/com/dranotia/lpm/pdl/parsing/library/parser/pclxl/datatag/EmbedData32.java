package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.BufferUnderflowException;
import java.nio.MappedByteBuffer;

/**
 * Parses an EmbedDataLength32 tag in PCLXL. This class stores the Data pointed by the tag in the data field of the datavalue passed.
 * 
 * 
 */
public class EmbedData32
{
  /**
   * Constructor
   */
  private EmbedData32()
  {
  }


  /**
   * Stores _EmbedDataLength32 command and its arguments in the datavalue object
   * 
   * @param byteBuffer
   *          Memory mapped ByteBuffer
   * @param index
   *          Index where we start reading in the buffer
   * @param gstate
   *          Graphic State
   * @param condition
   *          Flag to determine if we need to store the value, in case of failed evaluation of conditional operators we dont need to store the values
   * @return index Index where we need to start reading in the next iteration.
   */

  public static int process(MappedByteBuffer byteBuffer, int index, GraphicsState gstate, boolean condition)
  {

    // The data tag sits at index, so the four-byte length field starts one byte after it.
    int currentLocation = index + 1;
    byte[] lengthOfDataBuff = new byte[4];
    byteBuffer.position(currentLocation);
    byteBuffer.get(lengthOfDataBuff, 0, 4);
    /* The sign bit is made unsigned by adding 256 to it */
    int lengthOfData1 = lengthOfDataBuff[0];
    int lengthOfData2 = lengthOfDataBuff[1];
    int lengthOfData3 = lengthOfDataBuff[2];
    int lengthOfData4 = lengthOfDataBuff[3];
    lengthOfData1 = (0 > lengthOfData1) ? (lengthOfData1 + 256) : lengthOfData1; // First Byte.
    lengthOfData2 = (0 > lengthOfData2) ? (lengthOfData2 + 256) : lengthOfData2; // Second Byte.
    lengthOfData3 = (0 > lengthOfData3) ? (lengthOfData3 + 256) : lengthOfData3; // Third Byte.
    lengthOfData4 = (0 > lengthOfData4) ? (lengthOfData4 + 256) : lengthOfData4; // Fourth Byte.
    // The length is little-endian: bytes 10 00 00 00 give 16. A fourth byte of 0x80 or more
    // overflows int to a negative value.
    int lengthOfData = lengthOfData4 * 16777216 + lengthOfData3 * 65536 + lengthOfData2 * 256 + lengthOfData1; // length of Data next to token
    // The payload is stored only when condition is false. Otherwise it is only skipped.
    if (!condition)
    {
      DataValue datavalue = gstate.getDatavalue();
      datavalue.setDataTag((byte) 0xFA); // embedded data, 4-byte length
      // Positioning past the length field first makes remaining() count only payload bytes.
      byteBuffer.position(currentLocation + 4);
      // This rejects an overflowed negative length, and any length beyond the buffer, before
      // allocating the array.
      if (0 > lengthOfData || lengthOfData > byteBuffer.remaining())
      {
        throw new BufferUnderflowException();
      }
      byte[] tempOfData = new byte[lengthOfData];
      byteBuffer.get(tempOfData, 0, lengthOfData);
      datavalue.setData(tempOfData);
    }
    // The cursor moves past the length field and the payload whether or not the payload was
    // stored.
    currentLocation = currentLocation + 4 + lengthOfData;
    return currentLocation;
  }
}
