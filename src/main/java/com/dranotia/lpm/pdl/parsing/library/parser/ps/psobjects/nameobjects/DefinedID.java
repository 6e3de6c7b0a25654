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

/**
 * Executable name that reads the bits per component off the operand stack to mark the page Color
 * or Mono, then skips the inline image data.
 */
public class DefinedID extends PSNameObject
{
   /**
    * Variable to store the name of the object.
    */
   private final String nameOfObject;
   
   /**
    * Variable to store the execution environment.
    */
   private ExecutionEnvironment executionEnvironment;
   
   /**
    * Variable to store the end of image data key.
    */
   private byte[] endOfImageDataKey;
   
   /**
    * Variable to store the end of image data key length.
    */
   private int endOfImageDataKeyLength;
   
   /**
    * This is the constructor used to initialize some of the class variables.
    */
   public DefinedID()
   {
      super();
      setType( PSObjectTypes.NAME_TYPE );
      setAttribute( PSObjectAttribute.EXECUTABLE );
      nameOfObject = "ID";
      endOfImageDataKey = null;
      endOfImageDataKeyLength = 0;
      // The key stays unset here. Each scan assigns it before reading.
      executionEnvironment = null;
   }
   
   /**
    * It returns the name of object.
    * @return object name.
    */
   @Override
   public String getObjectName()
   {
      return nameOfObject;
   }
   
   /**
    * It parses the image data and sets page color or mono mode.
    * @param executionEnvironment execution environment reference.
    * @param parserData parser data reference.
    * @param buffer MappedByteBuffer reference of job data.
    * @param index current parse position in data.
    * @param endPage end of page position in the job data.
    * @return current parse position.
    */
   @Override
   public int execute( ExecutionEnvironment executionEnvironment, ParserData parserData, 
                       MappedByteBuffer buffer, int index, int endPage )
   {
      int currentPosition = index;
      // This is stored first because both the color check and the operand stack search read this
      // field.
      this.executionEnvironment = executionEnvironment;
      
      setColorOrMonoOnCurrentPage( parserData );
      currentPosition = cutImageOutOfTheBuffer( buffer, currentPosition, endPage );
      return currentPosition;
   }
   
   /**
    * It sets the page color depending on the bits per component value.
    * @param parserData parser data reference.
    */
   private void setColorOrMonoOnCurrentPage( ParserData parserData )
   {
      // This pops operands from the stack. The search below decides how many are consumed.
      int bitsPerComponent = getBitsPerComponentFromOperandStack();
      // More than one bit per component counts as Color. The default of 1 leaves a page Mono
      // unless it is already Color.
      if( 1 < bitsPerComponent )
      {
         parserData.getPageInfo().setPageColorMode( "Color" );
      }
      else if( !parserData.getPageInfo().getPageColorMode().equals("Color") )
      {
         parserData.getPageInfo().setPageColorMode( "Mono" );
      }
   }
   
   /**
    * It skips over the bitmap data.
    * @param buffer MappedByteBuffer reference of job data.
    * @param position current parse position in data.
    * @param endOfCurrentPage end of page position in the job data.
    * @return current parse position.
    */
   private int cutImageOutOfTheBuffer( MappedByteBuffer buffer, int position, int endOfCurrentPage )
   {
      assignEndOfImageDataHexBytes();
      boolean moreBitmapData = true;
      int currentPosition = position;
      
      // A %%EndBinary comment right at the start position ends the image at once: from 200 the
      // result is 211, and the scan loop is skipped.
      byte[] endOfBinaryComment = new byte[11];
      buffer.position( currentPosition );
      buffer.get( endOfBinaryComment, 0, Math.min(11, buffer.remaining()) );
      String endOfBinaryString = new String( endOfBinaryComment, Charset.forName( "UTF-8" ) );
      
      char [] endBinaryComment = { '%', '%', 'E', 'n', 'd', 'B', 'i', 'n', 'a', 'r', 'y' };
      String checkEndBinary = new String( endBinaryComment );
      if( endOfBinaryString.equals(checkEndBinary) )
      {
         currentPosition += endBinaryComment.length;
         moreBitmapData = false;
      }
      
      String endOfImage = new String( endOfImageDataKey, Charset.forName( "UTF-8" ) );
      byte[] endImageCommand = new byte[endOfImageDataKeyLength];
      byte[] endImageNewLineChar = new byte[1];
      byte[] endImageNewLineAndCR = new byte[2];
      
      while( moreBitmapData )
      {
         buffer.position( currentPosition );
         buffer.get( endImageCommand, 0, Math.min(endOfImageDataKeyLength, buffer.remaining()) );
         // The key is plain ASCII, so the decoded strings are equal only when the bytes are.
         String endImageString = new String( endImageCommand, Charset.forName( "UTF-8" ) );
         
         // With fewer bytes left than the key length, no match can follow, so the result is the
         // page end.
         if( endOfImageDataKeyLength > ( endOfCurrentPage - currentPosition ) )
         {
            currentPosition = endOfCurrentPage;
            moreBitmapData = false;
         }
         else if( endImageString.equals( endOfImage ) )
         {
            // Any match ends the scan, and the line end after the key sets the result: "~>\r\n" at
            // 300 gives 304, "~>\n" at 300 gives 303, and "~> " at 300 gives 302.
            endImageNewLineChar[0] = buffer.get( currentPosition + endOfImageDataKeyLength );
            moreBitmapData = false;
            endImageNewLineAndCR[0] = buffer.get( currentPosition + endOfImageDataKeyLength );
            endImageNewLineAndCR[1] = buffer.get( currentPosition + endOfImageDataKeyLength + 1 );
            String newLineChar = new String( endImageNewLineChar, Charset.forName( "UTF-8" ) );
            String newLineAndCR = new String( endImageNewLineAndCR, Charset.forName( "UTF-8" ) );
            if( newLineAndCR.equals("\r\n") )
            {
               currentPosition += endOfImageDataKeyLength + 2;
               moreBitmapData = false;
            }
            else if( newLineChar.equals("\n") )
            {
               currentPosition += endOfImageDataKeyLength + 1;
               moreBitmapData = false;
            }
            else
            {
               currentPosition += endOfImageDataKeyLength;
            }
         }
         else
         {
            currentPosition++;
         }
      }
      
      return currentPosition;
   }
   
   /**
    * It assigns the end of bitmap image hexadecimal bytes.
    */
   private void assignEndOfImageDataHexBytes()
   {
      if( null != endOfImageDataKey )
      {
         endOfImageDataKey = null;
      }
      
      byte[] endOfBitmapData = { 126, 62 };  //~>
      endOfImageDataKey = endOfBitmapData;
      endOfImageDataKeyLength = endOfBitmapData.length;
   }
   
   /**
    * It returns the bits per component value from operand stack.
    * It searches for BC or BitsPerComponent in a dictionary or as a name and integer pair.
    * @return bits per component value.
    */
   private int getBitsPerComponentFromOperandStack()
   {
      // This value is returned when no usable BC value is found.
      int bitsPerComponent = 1;
      boolean continueToSearch = true;
      OperandStack operandStack = executionEnvironment.getOperandStack();
      PSObjects currentObject = null;
      PSObjects previousObject = null;
      
      while( continueToSearch )
      {
         previousObject = currentObject;
         // Every popped object is consumed, so the search leaves the stack without anything it
         // passed over.
         currentObject = operandStack.pop();
         
         // An empty stack or a null object ends the search with the current value.
         if( ( null == currentObject ) ||
             ( currentObject instanceof PSNullObject ) )
         {
            continueToSearch = false;
            continue;
         }
         
         // Objects that are neither a dictionary nor a name are popped and passed over.
         PSObjectTypes objectType = currentObject.getType();
         if( PSObjectTypes.DICT_TYPE == objectType )
         {
            // BC wins over BitsPerComponent when a dictionary holds both. A non-integer value is
            // ignored and popping goes on.
            PSObjects bcObject = ((PSDictionaryObject)currentObject).getDictionaryValue().get( "BC" );
            if( null==bcObject )
            {
               bcObject = ((PSDictionaryObject)currentObject).getDictionaryValue().get( "BitsPerComponent" );
            }
            if( ( null!=bcObject ) && 
                ( PSObjectTypes.INTEGER_TYPE == bcObject.getType() ) )
            {
               bitsPerComponent = ((PSIntegerObject)bcObject).getIntegerValue();
               continueToSearch = false;
            }
            continue;
         }
         
         if( PSObjectTypes.NAME_TYPE == objectType )
         {
            String objectName = ((PSNameObject)currentObject).getObjectName();
            // This uses contains rather than equals, so any name with BC in it matches.
            if( objectName.contains("BC") || objectName.contains("BitsPerComponent") )
            {
               // Operands come off the top first. When a BC name is pushed and then 8, the 8 is
               // popped before the name and is previousObject here. If it is not an integer, the
               // search still stops and the default stands.
               if( ( null!=previousObject ) && 
                   ( PSObjectTypes.INTEGER_TYPE == previousObject.getType() ) )
               {
                  bitsPerComponent = ((PSIntegerObject)previousObject).getIntegerValue();
               }
               continueToSearch = false;
            }
            continue;
         }
      }
      
      return bitsPerComponent;
   }

   @Override
   public PSObjects doClone()
   {
      // Only the attribute is copied. The environment and key are set anew on each execute.
      PSObjects psObj = new DefinedID();
      psObj.setAttribute( getAttribute() );
      return psObj;
   }
}
