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

  public static int process( MappedByteBuffer pRdBufMap,final int PctPosition, int id ) 
  {
      int uelTerminationFoundPos=PctPosition+1;
      for(;uelTerminationFoundPos<pRdBufMap.limit();uelTerminationFoundPos++) {
          
      }
      return uelTerminationFoundPos ;
  }
}
