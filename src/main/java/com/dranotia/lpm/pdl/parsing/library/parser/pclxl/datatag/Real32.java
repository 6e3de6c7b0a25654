package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

/** Parses the following in PCL XL Protocol class 1 or 2: real32 */
public class Real32
{
  /**
   * Constructor
   */
  private Real32()
  {
  }


  /**
   * Stores real32 command and its arguments in the datavalue object
   * 
   * @param byteBuffer
   *          Memory mapped ByteBuffer
   * @param index
   *          Index where we start reading in the buffer
   * @param gstate
   *          Graphic State
   * @return index Index where we need to start reading in the next iteration.
   */
  /* real32 cmd = [f1][f2][f3][f4] with size = 4 bytes. */

  public static int process(MappedByteBuffer byteBuffer, int index, GraphicsState gstate)
  {
    int currentLocation = index + 1;
    DataValue dataval = gstate.getDatavalue();
    // The tag is set before the read. If the buffer is too short, the read throws after the tag
    // has already changed.
    dataval.setDataTag((byte) 0xC5);
    byte[] dataBuffer = new byte[4];
    byteBuffer.position(currentLocation);
    // The four bytes are stored raw, with no float conversion or byte-order handling here.
    byteBuffer.get(dataBuffer, 0, 4);
    dataval.setData(dataBuffer);
    return (currentLocation + 4);
  }

}
