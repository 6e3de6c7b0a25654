package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

/** Parses the following in PCL XL Protocol class 1 or 2: uint16 */
public class Uint16
{
  /**
   * Private Constructor
   * 
   */
  private Uint16()
  {
  }


  /**
   * Stores Uint16 command and its arguments in the datavalue object
   * 
   * @param byteBuffer
   *          Memory mapped ByteBuffer
   * @param index
   *          Index where we start reading in the buffer
   * @param gstate
   *          Graphic State
   * @return index Index where we need to start reading in the next iteration.
   */
  /*
   * uint16 : [uint16 datatag], 2 (two) byte argument which gives an unsigned integer with a range of 0 to 65,535.
   */

  public static int process(MappedByteBuffer byteBuffer, int index, GraphicsState gstate)
  {
    int currentLocation = index + 1;
    DataValue dataval = gstate.getDatavalue();
    // The tag is set before the read, so a short buffer throws after the tag has already changed.
    dataval.setDataTag((byte) 0xC1);
    int size = 2;
    byte[] dataBuffer = new byte[size];
    byteBuffer.position(currentLocation);
    byteBuffer.get(dataBuffer, 0, size);
    // The two bytes are stored raw. Reading them as an unsigned 0 to 65535 value is left to the
    // reader of the DataValue.
    dataval.setData(dataBuffer);
    currentLocation = currentLocation + size;
    return (currentLocation);
  }

}
