package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

/**
 * Executable name "Mimg". The page color comes from the graphic state, not from image parameters;
 * the image data is then skipped up to a three-byte key.
 */
public class DefinedMimg  extends PSNameObject
{
   private final String nameOfObject;
   private ExecutionEnvironment     executionEnvironment;
   private byte[]  endOfImageDataKey;
   private int     endOfImageDataKeyLength;

   public DefinedMimg()
   {
      super();
      this.setType(PSObjectTypes.NAME_TYPE);
      this.setAttribute(PSObjectAttribute.EXECUTABLE);
      this.nameOfObject = "Mimg";
      this.endOfImageDataKey = null;
      this.endOfImageDataKeyLength = 0;
      this.executionEnvironment = null; 
   }   

   /**
    * Operands are neither popped nor read here.
    */
   @Override
   public int execute(final ExecutionEnvironment executionEnvironment, final ParserData parserData,
         final MappedByteBuffer fileBuffer, final int     currentIndex, final int     endOfBufferIndex)
   {
      int newIndex = currentIndex;
      this.executionEnvironment = executionEnvironment;

      setColorOrMonoOnCurrentPage(parserData);

      // cut the image data out of the buffer
      newIndex = cutImageOutOfTheBuffer(fileBuffer, newIndex, endOfBufferIndex);

      return (newIndex);
   }

   @Override
   public String getObjectName()
   {
      return (this.nameOfObject);
   }

   /**
    * getColor true sets Color. Otherwise the page becomes Mono, unless it is already Color, which
    * is never cleared.
    */
   private void setColorOrMonoOnCurrentPage(final ParserData parserData)
   {
      //need to show page as color if current color from graphic state is non-black
      if (this.executionEnvironment.getGraphicState().getColor())
      {
         parserData.getPageInfo().setPageColorMode("Color");
      }
      else if(!parserData.getPageInfo().getPageColorMode().equals("Color")){
         parserData.getPageInfo().setPageColorMode("Mono");
      }
   }   

   /**
    * When the key is found, the returned index is its first byte, so the key itself is not
    * consumed. The result is endOfBufferIndex when fewer than three bytes remain.
    */
   private int cutImageOutOfTheBuffer(final MappedByteBuffer fileBuffer, final int     currentIndex,
         final int     endOfBufferIndex)
   {
      // get the hex code for the end-of-data indicator
      assignEndOfImageDataHexBytes();

      // variable that is set to false when the end of the
      // image data code is found
      boolean moreBitmapData = true;

      int newIndex = currentIndex;

      // this is the string to check against to see if the end
      // of the image data can be found
      String imageDataEnd = new String(this.endOfImageDataKey, Charset.forName("UTF-8"));

      // allocate a buffer to hold the potential end of image data command
      byte[] endImageCommand = new byte[this.endOfImageDataKeyLength];

      while (true == moreBitmapData)
      {
         fileBuffer.position(newIndex);
         fileBuffer.get(endImageCommand, 0, Math.min(this.endOfImageDataKeyLength, fileBuffer.remaining()));
         String imageEndTemp = new String(endImageCommand, Charset.forName("UTF-8"));

         // if there's not enough data left to read then quit looking for end of image data
         if (this.endOfImageDataKeyLength > (endOfBufferIndex - newIndex))
         {
            newIndex = endOfBufferIndex;
            moreBitmapData = false;
         }
         else if (imageEndTemp.equals(imageDataEnd))
         {
            // the end of image data was found
            moreBitmapData = false;
         }
         else
         {
            newIndex = newIndex + 1;
         }
      }

      // return the next index in the buffer after
      // the processing has been completed
      return(newIndex);
   }

   /**
    * The key is replaced on each call, keeping every scan on the same three bytes.
    */
   private void assignEndOfImageDataHexBytes()
   {
      final byte[]   endBitmapData
      = {
         (byte)0x45, 
         (byte)0x49, 
         (byte)0x0d
      };

      if (null != this.endOfImageDataKey)
      {
         this.endOfImageDataKey = null;
      }
      this.endOfImageDataKey = endBitmapData;
      this.endOfImageDataKeyLength = endBitmapData.length;
   }

   @Override
   public PSObjects doClone() {
      PSObjects psObj = new DefinedMimg();
      psObj.setAttribute(this.getAttribute());

      return (psObj);
   }
}
