package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

/** Parses the following in PCL XL Protocol class 1 or 2: ubyte */
public class UByte
{
  /**
   * Constructor
   */
  private UByte()
  {
  }


  /**
   * Stores ubyte command and its arguments in the datavalue object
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
   * ubyte : [ubyte datatag], 1(one) byte argument which gives value from 0 to 255 unsigned.
   */

  public static int process(MappedByteBuffer byteBuffer, int index, GraphicsState gstate)
  {

    int currentLocation = index + 1;
    DataValue dataval = gstate.getDatavalue();

    // The tag is set before the read, so a short buffer throws after the tag has already changed.
    dataval.setDataTag((byte) 0xC0);
    byte[] dataBuffer = new byte[1];
    byteBuffer.position(currentLocation);
    // The stored Java byte is signed. Values above 127 read back negative unless they are masked
    // with 0xFF.
    byteBuffer.get(dataBuffer, 0, 1);
    dataval.setData(dataBuffer);
    return (currentLocation + 1);
  }

}
