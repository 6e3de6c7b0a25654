package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

/**
 * Executable name that records the page color mode when run, then skips its inline image data up
 * to and past the end key.
 */
public class DefinedGiHR extends PSNameObject
{
   /**
    * Variable to store the name of the object;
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
   public DefinedGiHR()
   {
      super();
      setType( PSObjectTypes.NAME_TYPE );
      setAttribute( PSObjectAttribute.EXECUTABLE );
      nameOfObject = "GiHR";
      // The key and environment stay unset here: execute supplies the environment, and each scan
      // sets the key again before reading.
      endOfImageDataKey = null;
      endOfImageDataKeyLength = 0;
      executionEnvironment = null;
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
      // This is stored first because setColorOrMonoOnCurrentPage reads the environment from this
      // field.
      this.executionEnvironment = executionEnvironment;
      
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
      // This must come first, since endImageCommand below is sized from the key length it sets.
      assignEndOfImageDataHexBytes();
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
            // The result points just past the key: a key found at 100 returns 105.
            currentPosition += endOfImageDataKeyLength;
            moreBitmapData = false;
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
      
      byte[] endOfBitmapData = { 62, 32, 71, 105, 69 };  //>{SP}GiE
      endOfImageDataKey = endOfBitmapData;
      endOfImageDataKeyLength = endOfBitmapData.length;
   }

   @Override
   public PSObjects doClone()
   {
      // Only the attribute is copied. The environment and key are set anew on each execute.
      PSObjects psObj = new DefinedGiHR();
      psObj.setAttribute( getAttribute() );
      return psObj;
   }
}
