package com.dranotia.lpm.pdl.parsing.library.parser.pcl;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.IScanner;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences.EscSequence;

import java.nio.MappedByteBuffer;

public class PCLScanner implements IScanner
{
   private static final long PARSE_SUCCESS_VALUE = 0;
   private static final long PARSE_FAIL_VALUE    = 1;
    
   /**
    * This method parses the PCL file and collects information about the page count and color information about pages
    * 
    * @param mappedFileBuffer
    * @param mappedFileBufferPosition
    * @param parserData
    * @return long - PARSE_SUCCESS_VALUE if no error message was recorded, PARSE_FAIL_VALUE otherwise.
    * 
    */
   @Override
   public long parseJob(MappedByteBuffer mappedFileBuffer, int mappedFileBufferPosition, ParserData parserData)
   {      
      int position = mappedFileBufferPosition;
      boolean quickParse = Boolean.parseBoolean(parserData.get("QuickParse").toString());
      
      GraphicsState graphicsState = new GraphicsState();
      GL2Parser.setEtxChar((byte) 3);
      
      parserData.getPageInfo().addNewPage();

      for (int i = position; i < mappedFileBuffer.limit(); i++)
      {
         switch (mappedFileBuffer.get(i))
         {
            case 0x09: // HT byte
            
            case 0x08: // BS byte
            case 0x0a: // LF byte
            case 0x0b: // VT byte
            case 0x0d: // CR byte
            case 0x0e: // Alternate Character Set: SO(Shift out) byte
            case 0x0f: // Alternate Character Set: SI(Shift in) byte
            case 0x20: // white space
               // do nothing
               break;
            case 0x0c: // FF byte
               parserData.getPageInfo().addNewPage();
               parserData.getPageInfo().setPageColorMode("Blank");
               break;
            case 0x1b: // ESC byte
               position = EscSequence.getEscSequence(mappedFileBuffer, parserData, graphicsState, i);
               break;
            default:
               position = PCL5Text.traverseToTheNextCommandLocation(mappedFileBuffer, i);
               
               if (!quickParse) {
              	 PCL5Text.process(graphicsState);
               }
               break;
         }

         // For long length strings we can process them much more efficiently if we save the position where the
         // string ends.  We end up subtracting 1 because the for loop will add 1 to the number given.         
         
         if (position > i)
         {
            i = position - 1;
         }
      }

      if (parserData.getPageInfo().getPageIndex() > 0)
      {
         parserData.getPageInfo().decrementPageIndex();
      }
      
      parserData.getMediaSizeInfo().setMediaSizeInfo(parserData);
      parserData.getMediaTypeInfo().setMediaTypeInfo(parserData);
      parserData.getPaperSourceInfo().setPaperSourceInfo(parserData);
      parserData.getPageInfo().setPageInfo(parserData);

      return parserData.getErrorMessage().isEmpty() ? PARSE_SUCCESS_VALUE : PARSE_FAIL_VALUE;         
   }

}
