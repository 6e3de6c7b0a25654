package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

/** Parses the following in PCL XL Protocol class 1 or 2: sint16_xy */
public class Sint16XY
{

  /* Private constructor */
  private Sint16XY()
  {
  }


  /**
   * Stores Sint16XY command and its arguments in the datavalue object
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
   * sint16_xy : [datatag][x1][y1] each being Sint16. Therefore it occupies 4 bytes.
   */

  public static int process(MappedByteBuffer byteBuffer, int index, GraphicsState gstate)
  {

    int currentLocation = index + 1;
    DataValue dataval = gstate.getDatavalue();

    // The tag is set before the read, so a failed read leaves this tag next to the previous data.
    dataval.setDataTag((byte) 0xD3);
    // Two sint16 values of two bytes each give 4 bytes, stored raw.
    byte[] dataBuffer = new byte[4];
    byteBuffer.position(currentLocation);
    byteBuffer.get(dataBuffer, 0, 4);
    dataval.setData(dataBuffer);
    return (currentLocation + 4);
  }

}
