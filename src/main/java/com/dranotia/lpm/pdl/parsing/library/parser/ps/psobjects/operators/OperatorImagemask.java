package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSStringObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

 /* ******************************************************************************* \
 * imagemask operator : the stack is DICT imagemask
 * 
 * When the operand is an image dictionary, the image data is skipped in the buffer;
 * the end-of-data key depends on the DataSource entry of the dictionary.
 * Otherwise the remaining four operands are removed from the operand stack.
/* ******************************************************************************* */
public class OperatorImagemask extends PSOperatorObject {
	
	// variable declarations
	private ExecutionEnvironment executionEnvironment;
	/**
	 * The key is chosen from the DataSource entry by assignEndOfImageDataHexBytes before each
	 * search.
	 */
	private byte[] endOfImageDataKey;	
	private int endOfImageDataKeyLength;
	
	
	/* ************************************************************************************************************** \
	 * Operator imagemask constructor
	/* ************************************************************************************************************** */
	public OperatorImagemask() {
		setType(PSObjects.PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
		endOfImageDataKey = new byte[0];
		endOfImageDataKeyLength = 0;
		executionEnvironment = null;
	}	// operator imagemask constructor
	
	
	/* ************************************************************************************************************** \ 
	 * Set the Color or Mono info on the current page  
	/* ************************************************************************************************************** */
	private void setColorOrMonoOnCurrentPage(ParserData parserData) {
				 
		// set the Color or Mono info on the current page
	    if (executionEnvironment.getGraphicState().getColor()) {
	    	// the graphic state uses a color; therefore, it is a color image
	    	parserData.getPageInfo().setPageColorMode("Color");
	    }	// if
	    else {
	    	// otherwise it is a mono image
	    	if (!parserData.getPageInfo().getPageColorMode().equals("Color")) {
	    		// Mono is only written over a mode that is not Color, so Color set by any earlier
	    		// image on the page survives. The graphic state color flag alone decides Color.
	    		parserData.getPageInfo().setPageColorMode("Mono");    		
	    	}	// if	    	
	    }	// else
	}	// setColorOrMonoOnCurrentPage
	
	
	 /* *********************************************************************************** \
	 * This method removes the image data out of the buffer; that's the part between the image 
	 * command and the end-of-bitmapdata command. 
	/* *********************************************************************************** */
	private int cutImageOutOfTheBuffer(PSDictionaryObject imageDictionaryObject, MappedByteBuffer mappedByteBuffer, int charPointer,
			                           int endOfFilePosition) {
		String convertedData;
	    byte nextData[];
	    String endOfImageDataKeyString;
	    boolean readImageData = true;
	    
		// assign the end-of-data key according to the DataSource entry
		assignEndOfImageDataHexBytes(imageDictionaryObject);

	    // Exactly 11 bytes are read, the same length as the marker compared below.
	    byte nextTenBytes[] = new byte[11];
    	mappedByteBuffer.position(charPointer);
    	mappedByteBuffer.get(nextTenBytes, 0, Math.min(11, mappedByteBuffer.remaining()));
    	convertedData = new String(nextTenBytes, Charset.forName("UTF-8"));	    	
	     
		char[] commentsPs = { 37, 37, 69, 110, 100, 66, 105, 110, 97, 114, 121 };
	    String commentsPsString = new String(commentsPs);
	    if (convertedData.equals(commentsPsString)) {
	    	// an "%%EndBinary" comment follows directly; skip it, there is no data to search
	       charPointer = charPointer + commentsPs.length;
	       // Clearing readImageData skips the search loop, so the key chosen from DataSource is
	       // not used in this case.
	       readImageData = false;
	    }
	    
	    // get the data from the buffer until the end-key of the bitmap data is read    		    	
    	endOfImageDataKeyString = new String(endOfImageDataKey, Charset.forName("UTF-8"));
    	// The window length comes from assignEndOfImageDataHexBytes above, so every read matches
    	// the chosen key's size.
    	nextData = new byte[endOfImageDataKeyLength];
	     
	    // adjust the original buffer pointer and cut the image data out of the original buffer
	    while (readImageData) {
	    	// The position is reset on every pass because get advances it. Each miss moves the
	    	// window one byte forward.
	    	mappedByteBuffer.position(charPointer);
	    	mappedByteBuffer.get(nextData, 0, Math.min(endOfImageDataKeyLength, mappedByteBuffer.remaining()));
	    	convertedData = new String(nextData, Charset.forName("UTF-8"));
	    		    		    
	    	// When fewer bytes than the key length remain, the pointer is set to end of file and
	    	// the search ends without a match.
	    	if (endOfImageDataKeyLength > (endOfFilePosition - charPointer)) {
	    		// the end of the lexer file is reached
	    		charPointer = endOfFilePosition;
	    		readImageData = false;
	    	}	// if
	    	else {
	    		// On a match the pointer moves past the key; for example, a 6-byte key found at
	    		// 200 returns 206.
	    		if (convertedData.equals(endOfImageDataKeyString)) {
	    			// the end of the image data is reached
	    			// add the current counter the number of the key length to escape the key itself
	    			charPointer += endOfImageDataKeyLength;
	    			readImageData = false;
	    		}	// if  	
	    		else {
	    			charPointer++;
	    		}	// else		    		
	    	}	// else	    		
	    }	// while (read_image_data)
		
	    return charPointer;
	}	// cutImageOutOfTheBuffer
	
	
	/* ************************************************************************************************************** \
	 * Consider the different possibilities concerning the setup filter procedure named in the DataSource
	 * entry of the imagemask dictionary.
	 * The end-of-bitmap-data key is set according to that filter procedure
	/* ************************************************************************************************************** */
	private void assignEndOfImageDataHexBytes(PSDictionaryObject imageDictionaryObject) {
		PSObjects obj = null;
		PSStringObject dataSource = null;
		String filterProcedureName = "";
		byte[] endOfBitmapData;
						
		// A missing DataSource, or one that is not a string, leaves the name empty, and an empty
		// name selects the default key at the end.
		if (null != (obj = imageDictionaryObject.getDictionaryValue().get( "DataSource" ))) {
			if ( (PSObjects.PSObjectTypes.STRING_TYPE == obj.getType()) ) {
				dataSource = (PSStringObject)obj;
				filterProcedureName = dataSource.getstring();
				}	// if
			}	// if																								
				
		if (0 != endOfImageDataKey.length) {		
			endOfImageDataKey = new byte[0];
		}	// if
		
		// Names are matched by substring, so any DataSource text containing one of these procedure
		// names selects its key. The setup2asciiproc key is 6 bytes; every other key is 4.
		if( filterProcedureName.contains("setup1binaryproc") ) {
			endOfBitmapData = new byte[]{13,10,13,10};
			endOfImageDataKey = endOfBitmapData;
			endOfImageDataKeyLength = endOfBitmapData.length;
			}	// if
		else if (filterProcedureName.contains("setup1asciiproc")) {
				endOfBitmapData = new byte[]{(byte)32,(byte)90,(byte)13,(byte)10};
				endOfImageDataKey = endOfBitmapData;
				endOfImageDataKeyLength = endOfBitmapData.length;  			
				}	// else if					
		else if (filterProcedureName.contains("setup2binaryproc")) {						
				endOfBitmapData = new byte[]{(byte)32,(byte)90,(byte)13,(byte)10};	
				endOfImageDataKey = endOfBitmapData;	
				endOfImageDataKeyLength = endOfBitmapData.length;	
				}	// else if
			else if (filterProcedureName.contains("setup2asciiproc")) {
					endOfBitmapData = new byte[]{(byte)126,(byte)62,(byte)32,(byte)90,(byte)13,(byte)10};
					endOfImageDataKey = endOfBitmapData;
					endOfImageDataKeyLength = endOfBitmapData.length;
					}	// else if
				else if (filterProcedureName.contains("setup1binarydecodeproc")) {							
						endOfBitmapData = new byte[]{13,10,13,10};		
						endOfImageDataKey = endOfBitmapData;	
						endOfImageDataKeyLength = endOfBitmapData.length;	
						}	// else if
					else if (filterProcedureName.contains("setup1asciidecodeproc")) {
							endOfBitmapData = new byte[]{(byte)32,(byte)90,(byte)13,(byte)10};
						    endOfImageDataKey = endOfBitmapData;
						    endOfImageDataKeyLength = endOfBitmapData.length;
							}	// else if
						else {
						    // Any other name, including an empty one, falls back to the same key
						    // as setup1binaryproc.
						    endOfBitmapData = new byte[]{13,10,13,10};
						    endOfImageDataKey = endOfBitmapData;
						    endOfImageDataKeyLength = endOfBitmapData.length;  
						}		// else			
	}	// assignEndOfImageDataHexBytes	
	
	
	/* ************************************************************************************************************** \
	 * Method executes the imagemask operator procedure
	/* ************************************************************************************************************** */	
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer mappedByteBuffer, int charPointer, int endOfFilePosition) {
		PSObjects obj = null;	
		
		// save the current objects into the class 
    	this.executionEnvironment = executionEnvironment;
				
		// analyze the first operand in the stack
		obj = executionEnvironment.getOperandStack().pop();
		if (null == obj) {
			// empty operand stack
			return charPointer;
		}	// if
		
		// Without a dictionary, the four operands below the popped one are removed, five in all,
		// and the buffer pointer does not move. The page color is updated in both branches.
		if (PSObjects.PSObjectTypes.DICT_TYPE != obj.getType()) {
			// otherwise pop the next four items 
			for(int x=0; x < 4; x++ ) {
				executionEnvironment.getOperandStack().pop();
			}	// for
		}	// if
		else {
			// Removes the image data out of the buffer
			charPointer = cutImageOutOfTheBuffer((PSDictionaryObject)obj, mappedByteBuffer, charPointer, endOfFilePosition);			
		}	// else
		
		// set the Color or Mono info on the current page
		setColorOrMonoOnCurrentPage(parserData);
			
		// return the last position value of the char pointer routine 
		return charPointer;
	}	// execute
		
	
	/* *********************************************************************************** \
	 * This method returns a clone of OperatorImagemask class
	/* *********************************************************************************** */
	@Override
	public PSObjects doClone() {
		// The clone starts with an empty key and no environment; only the attribute is copied.
		PSObjects psObj = new OperatorImagemask();
		psObj.setAttribute(getAttribute());
		return psObj;
	}	// doClone
	

}	// Operator Imagemask CLASS
