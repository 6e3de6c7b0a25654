/*
 * Handles the RF name by updating the current page's color mode from the graphic state's color
 * flag, without touching the operand stack or the file data.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;

import java.nio.MappedByteBuffer;

public class DefinedRF extends PSNameObject
{
   private final String nameOfObject;
   
   public DefinedRF()
   {
      super();
      
      this.setType(PSObjectTypes.NAME_TYPE);
      this.setAttribute(PSObjectAttribute.EXECUTABLE);
      this.nameOfObject = "RF";
   }
   
   @Override
   public int execute(final ExecutionEnvironment executionEnvironment, final ParserData parserData,
         final MappedByteBuffer fileBuffer, final int currentIndex, final int endOfBufferIndex)
   {
      //need to show page as color if current color from graphic state is non-black
      if (executionEnvironment.getGraphicState().getColor())
      {
         // A set flag marks the page Color; otherwise Mono is written only when the page is not
         // already Color, so Color is never reverted here.
         parserData.getPageInfo().setPageColorMode("Color");
      }
      else if(!parserData.getPageInfo().getPageColorMode().equals("Color")){
         parserData.getPageInfo().setPageColorMode("Mono");
      }
      
      // No bytes are consumed, so parsing resumes at the same index.
      return (currentIndex);
   }

   @Override
   public String getObjectName()
   {
      return (this.nameOfObject);
   }
   @Override
   public PSObjects doClone() {
      // Only the attribute is carried over to the new instance.
      PSObjects psObj = new DefinedRF();
      psObj.setAttribute(this.getAttribute());

      return (psObj);
   }

}
