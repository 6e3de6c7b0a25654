package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

/** Parses the following in PCL XL Protocol class 1 or 2: uint16_box */
public class Uint16Box
{
  /**
   * Private constructor
   */
  private Uint16Box()
  {
  }


  /**
   * Stores Uint16Box command and its arguments in the datavalue object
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
   * uint16_box : [datatag][x1][y1][x2][y2] each being uint16. Therefore it occupies 8 bytes.
   */

  public static int process(MappedByteBuffer byteBuffer, int index, GraphicsState gstate)
  {
    int currentLocation = index + 1;
    DataValue dataval = gstate.getDatavalue();
    // The tag is set before the read, so a failed read leaves this tag next to the previous data.
    dataval.setDataTag((byte) 0xE1);
    // Four uint16 values of two bytes each give 8 bytes, stored raw.
    int size = 8;
    byte[] dataBuffer = new byte[size];
    byteBuffer.position(currentLocation);
    byteBuffer.get(dataBuffer, 0, size);
    dataval.setData(dataBuffer);
    currentLocation = currentLocation + size;
    return (currentLocation);
  }

}
