package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

/** Parses the following in PCL XL Protocol class 1 or 2: sint32 */
public class Sint32
{
  /**
   * Constructor
   */
  private Sint32()
  {
  }


  /**
   * Stores Sint32 command and its arguments in the datavalue object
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
   * sint32 : [sint32 datatag], 4 byte argument which gives a signed integer
   */

  public static int process(MappedByteBuffer byteBuffer, int index, GraphicsState gstate)
  {
    int currentLocation = index + 1;
    DataValue dataval = gstate.getDatavalue();
    // The tag is set before the read, so a short buffer throws after the tag has already changed.
    dataval.setDataTag((byte) 0xC4);
    byte[] dataBuffer = new byte[4];
    byteBuffer.position(currentLocation);
    // The four bytes are stored raw. The sign and byte order are not interpreted here.
    byteBuffer.get(dataBuffer, 0, 4);
    dataval.setData(dataBuffer);
    return (currentLocation + 4);
  }

}
