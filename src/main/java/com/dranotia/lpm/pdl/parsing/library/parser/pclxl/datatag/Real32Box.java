package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

/** Parses the following in PCL XL Protocol class 1 or 2: real32_box */
public class Real32Box
{

  /**
   * Constructor
   */
  private Real32Box()
  {

  }


  /**
   * Stores real32_box command and its arguments in the datavalue object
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
   * real32box : [datatag][x1][y1][x2][y2] each being a real32. Therefore it occupies 16 bytes.
   */

  public static int process(MappedByteBuffer byteBuffer, int index, GraphicsState gstate)
  {
    int currentLocation = index + 1;
    DataValue dataval = gstate.getDatavalue();
    // The tag is set before the read, so a failed read leaves this tag next to whatever data the
    // DataValue already held.
    dataval.setDataTag((byte) 0xE5);
    // Four real32 values of four bytes each give 16 bytes, copied raw without conversion.
    byte[] dataBuffer = new byte[16];
    byteBuffer.position(currentLocation);
    byteBuffer.get(dataBuffer, 0, 16);
    dataval.setData(dataBuffer);
    return (currentLocation + 16);
  }

}
