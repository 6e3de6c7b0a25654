package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

/** Parses the following in PCL XL Protocol class 1 or 2: sint32_xy */
public class Sint32XY
{
  /**
   * Constructor
   */
  private Sint32XY()
  {
  }


  /**
   * Stores Sint32XY command and its arguments in the datavalue object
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
   * sint32_xy : [datatag][x1][y1] each being Sint32. Therefore it occupies 8bytes.
   */

  public static int process(MappedByteBuffer byteBuffer, int index, GraphicsState gstate)
  {
    int currentLocation = index + 1;
    DataValue dataval = gstate.getDatavalue();
    // The tag is set before the read, so a failed read leaves this tag next to the previous data.
    dataval.setDataTag((byte) 0xD4);
    // Two sint32 values of four bytes each give 8 bytes, stored raw.
    byte[] dataBuffer = new byte[8];
    byteBuffer.position(currentLocation);
    byteBuffer.get(dataBuffer, 0, 8);
    dataval.setData(dataBuffer);
    return (currentLocation + 8);

  }

}
