package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

/** Parses the following in PCL XL Protocol class 1 or 2: ubyte_xy */
public class UByteXY
{
  /**
   * Constructor
   */
  private UByteXY()
  {
  }


  /**
   * Stores ubyte_xy command and its arguments in the datavalue object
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
   * ubyte_xy : [datatag][x1][y1] each of being ubyte. Therefore it occupies 2 bytes.
   */

  public static int process(MappedByteBuffer byteBuffer, int index, GraphicsState gstate)
  {
    int currentLocation = index + 1;
    DataValue dataval = gstate.getDatavalue();
    // The tag is set before the read, so a failed read leaves this tag next to the previous data.
    dataval.setDataTag((byte) 0xD0);
    // Two ubyte values of one byte each give 2 bytes, stored as signed Java bytes.
    byte[] dataBuffer = new byte[2];
    byteBuffer.position(currentLocation);
    byteBuffer.get(dataBuffer, 0, 2);
    dataval.setData(dataBuffer);
    return (currentLocation + 2);

  }

}
