package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

/**
 * Executable name "readimage". It pops a data length and skips that much image data, leaving the
 * page color mode unchanged.
 */
public class DefinedReadimage  extends PSNameObject
{
   private final String nameOfObject;
   private ExecutionEnvironment     executionEnvironment;

   public DefinedReadimage()
   {
      super();
      this.setType(PSObjectTypes.NAME_TYPE);
      this.setAttribute(PSObjectAttribute.EXECUTABLE);
      this.nameOfObject = "readimage";
      this.executionEnvironment = null; 
   }   

   @Override
   public int execute(final ExecutionEnvironment executionEnvironment, ParserData parserData,
         final MappedByteBuffer fileBuffer, final int     currentIndex, final int     endOfBufferIndex)
   {
      int newIndex = currentIndex;
      this.executionEnvironment = executionEnvironment;

      // the color mode of the page is not changed here

      // cut the image data out of the buffer
      newIndex = cutImageOutOfTheBuffer(fileBuffer, newIndex, endOfBufferIndex);

      return (newIndex);
   }

   @Override
   public String getObjectName()
   {
      return (this.nameOfObject);
   }

   private int cutImageOutOfTheBuffer(final MappedByteBuffer fileBuffer, final int     currentIndex, 
         final int     endOfBufferIndex)
   {
      // the image data length is taken from the operand stack;
      // twice that many characters are skipped, not counting
      // the line ends in between

      final char[]   endOfLine = new char[] {0x0d, 0x0a};
      final int      endOfLineLength = endOfLine.length;

      // Two characters are skipped per data byte. For example, a length of 3 skips 6 characters,
      // so "AB", CR LF, "CDEF" consumes all 8 bytes, because the CR LF pair is not counted.
      int imageDataLength = 2 * getImageDataLengthFromOperandStack();
      int imageDataRemaining = imageDataLength;

      int newIndex = currentIndex;

      // this is the string to check against to see if a line end is found
      String imageDataEnd = new String(endOfLine);

      // allocate a buffer to hold the potential line end
      byte[] endImageCommand = new byte[endOfLineLength];

      // A lone CR or LF counts as data; only the two-byte pair is skipped without counting. The
      // scan ends at endOfBufferIndex when fewer than two bytes remain.
      while (0 < imageDataRemaining)
      {
         fileBuffer.position(newIndex);
         fileBuffer.get(endImageCommand, 0, Math.min(endOfLineLength, fileBuffer.remaining()));
         String imageEndTemp = new String(endImageCommand, Charset.forName("UTF-8"));

         // if there's not enough data left to read then quit looking for end of image data
         if (endOfLineLength > (endOfBufferIndex - newIndex))
         {
            newIndex = endOfBufferIndex;
            imageDataRemaining = 0;
         }
         else if (!imageEndTemp.equals(imageDataEnd))
         {
            // this count is used to indicate the amount of remaining data
            // in the image
            newIndex = newIndex + 1;
            imageDataRemaining = imageDataRemaining - 1;
         }
         else
         {
            // skip over the line end
            newIndex = newIndex + endOfLineLength;
         }
      }

      // return the next index in the buffer after
      // the processing has been completed
      return(newIndex);
   }

   /**
    * Pops one operand. A missing or non-integer value gives 0, so nothing is skipped. A negative
    * value also skips nothing, because the loop needs a positive count.
    */
   private int getImageDataLengthFromOperandStack()
   {
      int imageDataLength = 0;

      PSObjects   psObjTemp = this.executionEnvironment.getOperandStack().pop();
      if ((null != psObjTemp) &&
            (PSObjectTypes.INTEGER_TYPE == psObjTemp.getType()))
      {
         // set the length of the image data
         PSIntegerObject psObjIDL = (PSIntegerObject)psObjTemp;
         imageDataLength = psObjIDL.getIntegerValue();
      }

      return (imageDataLength);
   }

   @Override
   public PSObjects doClone() {
      PSObjects psObj = new DefinedReadimage();
      psObj.setAttribute(this.getAttribute());

      return (psObj);
   }

}
