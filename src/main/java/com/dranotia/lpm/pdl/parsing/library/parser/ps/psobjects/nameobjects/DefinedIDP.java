package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

/**
 * Executable name that pops its operands to pick the image encoding and end key, marks the page
 * Color or Mono, then skips the image data.
 */
public class DefinedIDP extends PSNameObject
{
   /**
    * Variable to store the name of the object;
    */
   private final String nameOfObject;
   
   /**
    * Variable to store the run length encoded image type value.
    */
   private static final int RUN_LENGTH = 1;
   
   /**
    * Variable to store the ASCII85 encoded image type value.
    */
   private static final int ASCII85 = 2;
   
   /**
    * Variable to store the DCT encoded image type value.
    */
   private static final int DCT = 3;
   
   /**
    * Variable to store the unknown image type value.
    */
   private static final int UNKNOWN = 4;
   
   /**
    * Variable to store the image encoding type.
    */
   private int imageEncodingType;
   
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
   public DefinedIDP()
   {
      super();
      setType( PSObjectTypes.NAME_TYPE );
      setAttribute( PSObjectAttribute.EXECUTABLE );
      nameOfObject = "IDP";
      endOfImageDataKey = null;
      endOfImageDataKeyLength = 0;
      executionEnvironment = null;
      // This stays UNKNOWN until execute reads the multproc flag.
      imageEncodingType = UNKNOWN;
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
      // This is stored first because setColorOrMonoOnCurrentPage reads the operand stack and
      // graphic state from this field.
      this.executionEnvironment = executionEnvironment;
      
      // This must run before the cut, because it chooses the encoding type and key that the skip
      // depends on.
      setColorOrMonoOnCurrentPage( parserData );
      currentPosition = cutImageOutOfTheBuffer( buffer, currentPosition, endPage );
      return currentPosition;
   }

   /**
    * It returns the name of the object.
    * @return name of the object.
    */
   @Override
   public String getObjectName()
   {
      return nameOfObject;
   }
   
   /**
    * It sets the page color depending on the graphic state color value.
    * @param parserData parser data reference.
    */
   private void setColorOrMonoOnCurrentPage( ParserData parserData )
   {
      /*
       * The four topmost operands are discarded; the fifth is the multproc flag.
       */
      executionEnvironment.getOperandStack().pop();
      executionEnvironment.getOperandStack().pop();
      executionEnvironment.getOperandStack().pop();
      executionEnvironment.getOperandStack().pop();
      
      // All five pops happen whatever the fifth operand turns out to be.
      PSObjects operand = executionEnvironment.getOperandStack().pop();
      // The key is cleared so a run-length image keeps no key from an earlier execute. The
      // run-length skip never reads it.
      if( null != endOfImageDataKey )
      {
         endOfImageDataKey = null;
      }
      
      // A null or non-boolean fifth operand falls through to UNKNOWN.
      if( ( null!=operand ) && 
          ( PSObjectTypes.BOOLEAN_TYPE == operand.getType() ) )
      {
         PSBooleanObject booleanObject = (PSBooleanObject) operand;
         if( booleanObject.getBooleanValue() )  // true
         {
            /*
             * If multproc parameter is true, then Data source is run-length encoded.
             */
            imageEncodingType = RUN_LENGTH;
         }
         else  // false
         {
            /*
             * If multproc parameter is false, then Data source is ASCII85Decode filter encoded.
             */
            imageEncodingType = ASCII85;
            byte[] endOfBitmapData = { 126, 62 };  // ~>
            endOfImageDataKey = endOfBitmapData;
            endOfImageDataKeyLength = endOfBitmapData.length;
         }
      }
      else  // NOTE: In this case, it might be DCT or possibly some other filter.
      {
         imageEncodingType = UNKNOWN;
         byte[] endOfBitmapData = { 72, 10 };  // H\n
         endOfImageDataKey = endOfBitmapData;
         endOfImageDataKeyLength = endOfBitmapData.length;
      }
      
      // Color is sticky for a page. A mono image never turns a page already marked Color back to
      // Mono.
      if( executionEnvironment.getGraphicState().getColor() )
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
      int currentPosition = position;
      // Only a true multproc flag takes the run-length path. ASCII85 and UNKNOWN both scan for a
      // key.
      if( RUN_LENGTH == imageEncodingType )
      {
         currentPosition = skipOverRLE( buffer, currentPosition, endOfCurrentPage );
      }
      else
      {
         currentPosition = skipOverNonRLE( buffer, currentPosition, endOfCurrentPage );
      }
      return currentPosition;
   }
   
   /**
    * It skips over the run length encoded bitmap data.
    * @param buffer MappedByteBuffer reference of job data.
    * @param position current parse position in data.
    * @param endOfCurrentPage end of page position in the job data.
    * @return current parse position.
    */
   private int skipOverRLE( MappedByteBuffer buffer, int position, int endOfCurrentPage )
   {
      boolean moreBitmapData = true;
      int currentPosition = position;
      while( moreBitmapData )
      {
         int n = 0;
         int amountToConsume = 0;
         // The result never moves past endOfCurrentPage: each step is capped at the bytes left,
         // and having none left ends the loop.
         int remainingBufferSize = (endOfCurrentPage - currentPosition);
         if( remainingBufferSize >= 1 )
         {
            n = buffer.get( currentPosition ) & 0xFF;  // length byte
            currentPosition++;
            
            if( n <= 127 )
            {
               amountToConsume = n + 1;
            }
            else if( n == 128 )
            {
               amountToConsume = 0;
               moreBitmapData = false;
            }
            else
            {
               amountToConsume = 1;
            }
            
            if( (endOfCurrentPage - currentPosition) >= amountToConsume )
            {
               currentPosition += amountToConsume;
            }
            else
            {
               currentPosition = endOfCurrentPage;
            }
         }
         else
         {
            moreBitmapData = false;
         }
      }
      return currentPosition;
   }
   
   /**
    * It skips over the non-rle encoded bitmap data.
    * @param buffer MappedByteBuffer reference of job data.
    * @param position current parse position in data.
    * @param endOfCurrentPage end of page position in the job data.
    * @return current parse position.
    */
   private int skipOverNonRLE( MappedByteBuffer buffer, int position, int endOfCurrentPage )
   {
      boolean moreBitmapData = true;
      int currentPosition = position;
      String endOfImage = new String( endOfImageDataKey, Charset.forName( "UTF-8" ) );
      byte[] endImageCommand = new byte[endOfImageDataKeyLength];
      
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
            // For UNKNOWN the result stays at the start of the key, so a match at 500 returns 500
            // and the key bytes are left for the next parse. For ASCII85 the same match returns
            // 502.
            if( UNKNOWN != imageEncodingType )
            {
               currentPosition += endOfImageDataKeyLength;
            }
            moreBitmapData = false;
         }
         else
         {
            currentPosition++;
         }
      }
      return currentPosition;
   }

   @Override
   public PSObjects doClone()
   {
      // Only the attribute is copied. The encoding type starts as UNKNOWN and each execute sets it
      // again.
      PSObjects psObj = new DefinedIDP();
      psObj.setAttribute( getAttribute() );
      return psObj;
   }
}
