package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

/**
 * Parses an EmbedDataLength8 tag in PCLXL. This class stores the Data pointed by the tag in the data field of the datavalue passed.
 * 
 * 
 */
public class EmbedData8
{
  /**
   * Constructor
   */
  private EmbedData8()
  {
  }


  /**
   * Stores _EmbedDataLength8 command and its arguments in the datavalue object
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

    int currentLocation = index + 1;
    // An absolute get leaves the buffer position unchanged, so the position is set explicitly
    // before the payload read.
    Byte lengthOfDataBuff = byteBuffer.get(currentLocation);
    int lengthOfData = lengthOfDataBuff.intValue();
    // Java bytes are signed, so 0xFF reads as -1 and becomes 255. Lengths therefore run from 0 to
    // 255.
    lengthOfData = (0 > lengthOfData) ? (lengthOfData + 256) : lengthOfData;
    // The payload is stored only when condition is false. In both cases the cursor skips the
    // length byte and the payload.
    if (!condition)
    {
      DataValue datavalue = gstate.getDatavalue();
      datavalue.setDataTag((byte) 0xFB); // embedded data, 1-byte length
      byteBuffer.position(currentLocation + 1);
      byte[] tempOfData = new byte[lengthOfData];
      byteBuffer.get(tempOfData, 0, lengthOfData);
      datavalue.setData(tempOfData);
    }
    currentLocation = currentLocation + 1 + lengthOfData;
    return currentLocation;
  }

}
