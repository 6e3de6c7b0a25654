package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.DictionaryStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

/**
 * Executable name "Jimg". It takes bits per component from the "bpc" entry on the dictionary
 * stack, sets the page color mode, then skips the image data that follows.
 */
public class DefinedJimg   extends PSNameObject
{
   private final String nameOfObject;
   private ExecutionEnvironment     executionEnvironment;
   private byte[]  endOfImageDataKey;
   private int     endOfImageDataKeyLength;
   
   public DefinedJimg()
   {
      super();
      this.setType(PSObjectTypes.NAME_TYPE);
      this.setAttribute(PSObjectAttribute.EXECUTABLE);
      this.nameOfObject = "Jimg";
      this.endOfImageDataKey = null;
      this.endOfImageDataKeyLength = 0;
      this.executionEnvironment = null; 
   }   
   
   /**
    * Unlike DefinedJcC, nothing is popped from the operand stack here.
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
    * Only a positive integer "bpc" replaces the default of 1. Zero, negative, non-integer or
    * missing values leave the image treated as 1-bit. A value above 1 sets Color, which a later
    * Mono image never undoes.
    */
   private void setColorOrMonoOnCurrentPage(final ParserData parserData)
   {
      final String               keyToFind = "bpc";

      PSObjects   psObjTemp = null;
      PSIntegerObject   psBPC  = null;
      int               bpc    = 1;

      DictionaryStack ds = this.executionEnvironment.getDictionaryStack();
      psObjTemp = ds.get(keyToFind);
      if (null != psObjTemp)
      {
         // only an integer value is usable as bits per component
         if (PSObjectTypes.INTEGER_TYPE == psObjTemp.getType())
         {
            psBPC = (PSIntegerObject)psObjTemp;
         }
      }

      // use the bits per component if it is positive
      if ((null != psBPC) &&
            (0 < psBPC.getIntegerValue()))
      {
         bpc = psBPC.getIntegerValue();
      }

      // if the bpc value is greater than 1 then assume it is a 
      // colorimage
      if (1 < bpc)
      {
         parserData.getPageInfo().setPageColorMode("Color");
      }
      else if (false == parserData.getPageInfo().getPageColorMode().equals("Color"))
      {
         parserData.getPageInfo().setPageColorMode("Mono");
      }
   }   

   /**
    * Scans byte by byte for the three-byte key. On a match the returned index points at the first
    * byte of the key, not past it. With fewer than three bytes left the result is
    * endOfBufferIndex.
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
    * The key is replaced on each call, so every scan looks for the same three bytes.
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
      PSObjects psObj = new DefinedJimg();
      psObj.setAttribute(this.getAttribute());

      return (psObj);
   }

}
