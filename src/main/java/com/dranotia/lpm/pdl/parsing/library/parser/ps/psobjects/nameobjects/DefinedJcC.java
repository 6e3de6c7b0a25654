/*
 * Handles the JcC name when the PostScript interpreter executes it. It first pops the operand
 * stack looking for a bits-per-component value and uses that value to mark the current page as
 * color or mono. It then advances past the image bytes that follow in the mapped file and returns
 * the index where parsing resumes. execute must run before the private helpers, because it stores
 * the execution environment they read from.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNullObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

public class DefinedJcC  extends PSNameObject
{
   private final String nameOfObject;
   /**
    * Set on each execute call and read by getBitsPerComponentFromOperandStack; it is null until
    * the first execute.
    */
   private ExecutionEnvironment     executionEnvironment;
   /**
    * Replaced with the same fixed four-byte table on every cutImageOutOfTheBuffer call, so it
    * carries nothing between executions.
    */
   private byte[]  endOfImageDataKey;
   private int     endOfImageDataKeyLength;

   
   public DefinedJcC()
   {
      super();
      this.setType(PSObjectTypes.NAME_TYPE);
      this.setAttribute(PSObjectAttribute.EXECUTABLE);
      this.nameOfObject = "JcC";
      this.endOfImageDataKey = null;
      this.endOfImageDataKeyLength = 0;
      this.executionEnvironment = null; 
   }   

   @Override
   public String getObjectName()
   {
      return (this.nameOfObject);
   }   

   @Override
   public int execute(final ExecutionEnvironment executionEnvironment, ParserData parserData, 
         final MappedByteBuffer fileBuffer, final int     currentIndex, final int     endOfBufferIndex)
   {
      int newIndex = currentIndex;
      this.executionEnvironment = executionEnvironment;

      // Runs before the scan and pops operands, so the stack changes even when no
      // bits-per-component value is found.
      setColorOrMonoOnCurrentPage(parserData);

      // cut the image data out of the buffer
      newIndex = cutImageOutOfTheBuffer(fileBuffer, newIndex, endOfBufferIndex);

      return (newIndex);
   }

   private void setColorOrMonoOnCurrentPage(ParserData parserData)
   {
      // pop the operand stack until the bits per component
      // of the image are found
      int bitsPerComponent = getBitsPerComponentFromOperandStack();

      // colorImage operator can define color or
      // monochrome images
      if (1 < bitsPerComponent)
      {
         // A value above 1, for example 8, marks the page Color. A value of 1 writes Mono only
         // when the page is not already Color, so one color image keeps the whole page Color.
         parserData.getPageInfo().setPageColorMode("Color");
      }
      else if (false == parserData.getPageInfo().getPageColorMode().equals("Color"))
      {
         parserData.getPageInfo().setPageColorMode("Mono");
      }
   }

   private int cutImageOutOfTheBuffer(final MappedByteBuffer fileBuffer, final int currentIndex, 
         final int endOfBufferIndex)
   {
      // get the hex code for the end-of-data indicator
      assignEndOfImageDataHexBytes();

      // variable that is set to false when the end of the
      // image data code is found
      boolean moreBitmapData = true;

      int newIndex = currentIndex;
      byte[] buffer = new byte[11];

      fileBuffer.position(newIndex);
      // Peeks at up to 11 bytes. When fewer remain, the tail of the array stays zero and the
      // comparison below fails.
      fileBuffer.get(buffer, 0, Math.min(11, fileBuffer.remaining()));
      String sBuff = new String(buffer, Charset.forName("UTF-8"));

      char[] endBinaryComment = new char[] {'%','%','E','n','d','B','i','n','a','r','y'};
      String temp = new String(endBinaryComment);
      // If the data starts right at %%EndBinary, the index moves past those 11 characters and the
      // key scan is skipped entirely.
      if (sBuff.equals(temp))
      {
         newIndex = newIndex + endBinaryComment.length;
         moreBitmapData = false;
      }

      // this is the string to check against to see if the end
      // of the image data can be found
      String imageDataEnd = new String(this.endOfImageDataKey, Charset.forName("UTF-8"));

      // allocate a buffer to hold the potential end of image data command
      byte[] endImageCommand = new byte[this.endOfImageDataKeyLength];

      // Slides forward one byte at a time. With the 4-byte key starting at offset 100, the loop
      // ends with 104, just past the key.
      while (true == moreBitmapData)
      {
         fileBuffer.position(newIndex);
         fileBuffer.get(endImageCommand, 0, Math.min(this.endOfImageDataKeyLength, fileBuffer.remaining()));
         String imageEndTemp = new String(endImageCommand, Charset.forName("UTF-8"));

         // if there's not enough data left to read then quit looking for end of image data
         if (this.endOfImageDataKeyLength > (endOfBufferIndex - newIndex))
         {
            // Fewer bytes are left than the key length, for example 3 against 4, so the scan gives
            // up and the rest of the buffer counts as consumed.
            newIndex = endOfBufferIndex;
            moreBitmapData = false;
         }
         else if (imageEndTemp.equals(imageDataEnd))
         {
            // the end of image data was found
            newIndex = newIndex + this.endOfImageDataKeyLength;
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

   private void assignEndOfImageDataHexBytes()
   {
      final byte[]   tildeGreaterThan
      = {
         (byte)0x7e, 
         (byte)0x3e, 
         (byte)0x0d,
         (byte)0x0a
      };

      if (null != this.endOfImageDataKey)
      {
         this.endOfImageDataKey = null;
      }
      this.endOfImageDataKey = tildeGreaterThan;
      this.endOfImageDataKeyLength = tildeGreaterThan.length;
   }

   private int getBitsPerComponentFromOperandStack()
   {
      // This default of 1 is returned when the stack runs empty or a null object is reached, and
      // it counts as mono.
      int bitsPerComponent = 1;
      boolean stillLooping = true;

      OperandStack os = this.executionEnvironment.getOperandStack();

      PSObjects  psObj     = null;
      PSObjects  prevObj   = null;
      PSObjectTypes    objectType;

      // Pops from the top and never pushes back, so every object examined here is removed from the
      // operand stack.
      while (true == stillLooping)
      {
         prevObj = psObj;
         psObj = os.pop();
         if (null == psObj)
         {
            stillLooping = false;
         }
         else if ((psObj instanceof PSNullObject))
         {
            stillLooping = false;
         }
         else
         {
            objectType = psObj.getType();
            if (PSObjectTypes.DICT_TYPE == objectType)
            {
               // A dictionary is checked for BC first, then for BitsPerComponent. If neither holds
               // an integer, the loop keeps popping.
               PSObjects bC =  ((PSDictionaryObject)psObj).getDictionaryValue().get("BC");
               if (null == bC)
               {
                  bC =  ((PSDictionaryObject)psObj).getDictionaryValue().get("BitsPerComponent");
               }

               if (null != bC)
               {
                  if (PSObjectTypes.INTEGER_TYPE == bC.getType())
                  {
                     PSIntegerObject intObj = (PSIntegerObject)bC;
                     bitsPerComponent = intObj.getIntegerValue();
                     stillLooping = false;
                  }
               }
            }
            else if (PSObjectTypes.NAME_TYPE == objectType)
            {
               String objectName = ((PSNameObject)psObj).getObjectName();
               // This is a substring match, so any name containing BC ends the scan. With a stack
               // ending /BC 8, the 8 is popped first and passed over; then /BC is popped and
               // prevObj supplies 8.
               if ((objectName.contains("BC")) ||
                     (objectName.contains("BitsPerComponent")))
               {
                  if (null != prevObj)
                  {
                     if (PSObjectTypes.INTEGER_TYPE == prevObj.getType())
                     {
                        PSIntegerObject intObj = (PSIntegerObject)prevObj;
                        bitsPerComponent = intObj.getIntegerValue();
                     }
                  }
                  // The scan stops at such a name even when no integer was popped just before it,
                  // leaving the default of 1.
                  stillLooping = false;
               }
            }
         }
      }

      return(bitsPerComponent);
   }

   @Override
   public PSObjects doClone() {
      // The copy is a new instance with only the attribute carried over; its environment and key
      // stay unset until it executes.
      PSObjects psObj = new DefinedJcC();
      psObj.setAttribute(this.getAttribute());

      return (psObj);
   }
}
