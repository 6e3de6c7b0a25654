package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

/**
 * Executable name "iDP". It pops five operands, picks an end-of-data rule from the boolean filter
 * operand, then skips the image data either by run-length steps or by scanning for a key.
 */
public class DefinedLowercaseIDP   extends PSNameObject
{
   /**
    * The encoding type chosen in setColorOrMonoOnCurrentPage decides which skip method runs.
    */
   private static final int RUN_LENGTH = 1;
   private static final int ASCII85    = 2;
   private static final int DCT        = 3;
   private static final int UNKNOWN    = 4;

   private final String nameOfObject;
   private int      imageEncodingType;
   private ExecutionEnvironment     executionEnvironment;
   private byte[]  endOfImageDataKey;
   private int     endOfImageDataKeyLength;

   public DefinedLowercaseIDP()
   {
      super();
      this.setType(PSObjectTypes.NAME_TYPE);
      this.setAttribute(PSObjectAttribute.EXECUTABLE);
      this.nameOfObject = "iDP";
      this.endOfImageDataKey = null;
      this.endOfImageDataKeyLength = 0;
      this.executionEnvironment = null; 
      this.imageEncodingType = UNKNOWN;
   }   

   @Override
   public int execute(final ExecutionEnvironment executionEnvironment, ParserData parserData, 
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
    * Operand order from the top of the stack: two ignored, bits per component, one ignored, then
    * the filter flag. Each is popped whatever its type.
    */
   private void setColorOrMonoOnCurrentPage(ParserData parserData)
   {
      // Stays 1, which means Mono, when the bits per component operand is not an integer.
      int bpc = 1;

      PSObjects   psObjTemp = null;

      // get and ignore the next parameters from the operand stack
      psObjTemp = executionEnvironment.getOperandStack().pop();
      psObjTemp = executionEnvironment.getOperandStack().pop();

      // get the bits per component
      psObjTemp = executionEnvironment.getOperandStack().pop();
      // An empty stack here ends the method before the filter, key, encoding type and page color
      // mode are touched. The two later operands then stay on the stack.
      if (psObjTemp == null)
      {
         return;
      }
      if (PSObjectTypes.INTEGER_TYPE == psObjTemp.getType())
      {
         PSIntegerObject   psBPC = (PSIntegerObject)psObjTemp;
         bpc = psBPC.getIntegerValue();
      }

      // get and ignore the next parameter from the operand stack
      psObjTemp = executionEnvironment.getOperandStack().pop();

      // get the filter type
      psObjTemp = executionEnvironment.getOperandStack().pop();

      // get the hex code for the end-of-data indicator
      if (null != this.endOfImageDataKey)
      {
         this.endOfImageDataKey = null;
      }

      // false selects RUN_LENGTH and leaves the key unset. true selects ASCII85 with the
      // tildeGreaterThan key. A missing or non-boolean operand selects UNKNOWN with the
      // capHAndNewline key.
      if ((null != psObjTemp) &&
            (PSObjectTypes.BOOLEAN_TYPE == psObjTemp.getType()))
      {
         PSBooleanObject   filter = (PSBooleanObject)psObjTemp;

         if (!filter.getBooleanValue())
         {
            this.imageEncodingType = RUN_LENGTH;
         }
         else 
         {
            this.imageEncodingType = ASCII85;

            final byte[]   tildeGreaterThan
            = {
               (byte)0x7e, 
               (byte)0x3e
            };
            this.endOfImageDataKey = tildeGreaterThan;
            this.endOfImageDataKeyLength = tildeGreaterThan.length;
         }
      }
      else
      {
         this.imageEncodingType = UNKNOWN;
         final byte[]   capHAndNewline
         = {
            (byte)0x48, 
            (byte)0x0a
         };
         this.endOfImageDataKey = capHAndNewline;
         this.endOfImageDataKeyLength = capHAndNewline.length;
      }

      // colorImage operator can define color or
      // monochrome images
      if (1 < bpc)
      {
         parserData.getPageInfo().setPageColorMode("Color");
      }
      else if (false == parserData.getPageInfo().getPageColorMode().equals("Color"))
      {
         parserData.getPageInfo().setPageColorMode("Mono");
      }
   }

   private int cutImageOutOfTheBuffer(final MappedByteBuffer fileBuffer, final int     currentIndex, 
         final int     endOfBufferIndex)
   {
      int newIndex = currentIndex;

      // Only RUN_LENGTH uses skipOverRLE. ASCII85 and UNKNOWN both scan for the key set earlier.
      if  (RUN_LENGTH == this.imageEncodingType)
      {
         newIndex = skipOverRLE(fileBuffer, newIndex, endOfBufferIndex);
      }
      else
      {
         newIndex = skipOverNonRLE(fileBuffer, newIndex, endOfBufferIndex);
      }

      // return the next index in the buffer after
      // the processing has been completed
      return(newIndex);
   }

   /**
    * Every skip is clamped, so the result never passes endOfBufferIndex. The loop also stops when
    * no bytes remain or the 0x80 branch is taken.
    */
   private int skipOverRLE(final MappedByteBuffer fileBuffer, final int     currentIndex,
         final int     endOfBufferIndex)
   {
      boolean   moreBitmapData = true;
      int newIndex = currentIndex;

      // now skip over the image data
      while (true == moreBitmapData)
      {
         int   skipAmount = 0;

         // encoded length
         if ((endOfBufferIndex - newIndex) >= 1)
         {
            int   suggestedLength = fileBuffer.get(newIndex) & 0xFF;
            newIndex++;

            if (suggestedLength <= 0x7F)
            {
               skipAmount = suggestedLength + 1;
            }
            else if (suggestedLength == 0x80)
            {
               // this indicates the end of the image data
               skipAmount = 0;
               moreBitmapData = false;
            }
            else
            {
               // we'll assume run length greater than 128
               // and that means 1 data character
               skipAmount = 1;
            }

            // move past the data
            if ((endOfBufferIndex - newIndex) >= skipAmount)
            {
               newIndex += skipAmount;
            }
            else
            {
               newIndex = endOfBufferIndex;
            }
         }
         else
         {
            // the file may be corrupt
            moreBitmapData = false;
         }
      }

      // return the next index in the buffer after
      // the processing has been completed
      return(newIndex);
   }

   /**
    * On a key match, ASCII85 returns the index past the key while UNKNOWN returns the index of the
    * key's first byte. If fewer bytes than the key length remain, the scan ends at
    * endOfBufferIndex.
    */
   private int skipOverNonRLE(final MappedByteBuffer fileBuffer, final int     currentIndex,
         final int     endOfBufferIndex)
   {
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
            if (UNKNOWN != imageEncodingType)
            {
               newIndex = newIndex + this.endOfImageDataKeyLength;
            }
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

   @Override
   public PSObjects doClone() {
      PSObjects psObj = new DefinedLowercaseIDP();
      psObj.setAttribute(this.getAttribute());

      return (psObj);
   }
}
