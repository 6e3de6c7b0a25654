package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

/** Parses the following in PCL XL Protocol class 1 or 2: sint32_box */
public class Sint32Box
{

  /* Private constructor */
  private Sint32Box()
  {
  }


  /**
   * Stores Sint32Box command and its arguments in the datavalue object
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
   * sint32_box : [datatag][x1][y1][x2][y2] each being Sint32. Therefore it occupies 16 bytes.
   */

  public static int process(MappedByteBuffer byteBuffer, int index, GraphicsState gstate)
  {

    int currentLocation = index + 1;
    DataValue dataval = gstate.getDatavalue();

    // The tag is set before the read, so a failed read leaves this tag next to the previous data.
    dataval.setDataTag((byte) 0xE4);
    // Four sint32 values of four bytes each give 16 bytes, stored raw.
    byte[] dataBuffer = new byte[16];
    byteBuffer.position(currentLocation);
    byteBuffer.get(dataBuffer, 0, 16);
    dataval.setData(dataBuffer);
    return (currentLocation + 16);
  }

}
