package com.dranotia.lpm.pdl.parsing.library.parser.pcl;

import java.nio.MappedByteBuffer;

public class UEL
{
   private UEL(){};
   /**
    * Skips the rest of the buffer after the given position.
    *
    * @return the position just past the end of the buffer
    */

  public static int process( MappedByteBuffer buffer,final int percentPosition, int id ) 
  {
      int uelTerminationFoundPos=percentPosition+1;
      for(;uelTerminationFoundPos<buffer.limit();uelTerminationFoundPos++) {
          
      }
      return uelTerminationFoundPos ;
  }
}
