package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.DictionaryStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ScannerUtilityMethods;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

 /* ******************************************************************************* \
 * image operator : skips the image data in the buffer and sets the
 * Color or Mono info on the current page
/* ******************************************************************************* */
public class OperatorImage extends PSOperatorObject {
	
	// variable declarations
	private ExecutionEnvironment executionEnvironment;
	/**
	 * The key that ends the image data. cutImageOutOfTheBuffer assigns it before each search, so
	 * the empty array from the constructor is never searched for.
	 */
	private byte[] endOfImageDataKey;	
	private int endOfImageDataKeyLength;
	
	
	/* ************************************************************************************************************** \
	 * OPERATOR IMAGE CONSTRUCTOR
	/* ************************************************************************************************************** */
	public OperatorImage() {
		setType(PSObjects.PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
		endOfImageDataKey = new byte[0];
		endOfImageDataKeyLength = 0;
		executionEnvironment = null;
	}	// OPERATOR IMAGE CONSTRUCTOR
	
	
	/* ************************************************************************************************************** \ 
	 * Set the Color or Mono info on the current page  
	/* ************************************************************************************************************** */
	private void setColorOrMonoOnCurrentPage(ParserData parserData) {		
		PSObjects obj = null;
		DictionaryStack dictionaryStack = null;		
		 // The bits per component are read from whatever the dictionary stack holds under this
		 // name.
		 String bpc = "bpc";
		 PSIntegerObject imageBpc = null;
		 int bitsPerComponent = 1;
	    
		// obtain the bits per component from the dictionary stack
		dictionaryStack = executionEnvironment.getDictionaryStack();
		obj = dictionaryStack.get(bpc);					
	    if ((null != obj) && (PSObjects.PSObjectTypes.INTEGER_TYPE == obj.getType())) {
			imageBpc = (PSIntegerObject)obj;
			// A missing, non-integer, zero or negative value falls back to 1, which counts as
			// mono. For example, bpc 8 gives Color, while bpc 1 or 0 gives Mono.
			bitsPerComponent = (null != imageBpc && (0 < imageBpc.getIntegerValue())) ? imageBpc.getIntegerValue() : 1;
	    }	// if
	    
	    // The image specified has multiple bits per components; therefore, it is a color image
	    if (1 < bitsPerComponent) {
	    	// A page with any multi-bit image stays Color, because the branch below never
	    	// overwrites Color with Mono.
	    	parserData.getPageInfo().setPageColorMode("Color");
	    }	// if
	    else {
	    	// the image specified has only 1 bit per components; therefore, it is a mono image
	    	if (!parserData.getPageInfo().getPageColorMode().equals("Color")) {
	    		parserData.getPageInfo().setPageColorMode("Mono");    		
	    	}	// if	    	
	    }	// else
	}	// setColorOrMonoOnCurrentPage
	
	
	 /* *********************************************************************************** \
	 * This method removes the image data out of the buffer; that's the part between the image 
	 * command and the end-of-bitmapdata command.
	/* *********************************************************************************** */
	protected int cutImageOutOfTheBuffer(MappedByteBuffer mappedByteBuffer, int charPointer,
			                           int endOfFilePosition,
			                           ParserData parserData) {
		String convertedData;
	    byte nextData[];
	    String endOfImageDataKeyString;
	    boolean readImageData = true;
	    boolean isTBCP = false;
	
	    // get the data from the buffer until the end-key of the bitmap data is read    	
	    isTBCP = ScannerUtilityMethods.checkTBCP(parserData);
	    // The end key depends on whether the job uses TBCP. The TBCP key is 4 bytes long and the
	    // other key is 5.
	    if (isTBCP) {
	    	byte[] endOfBitmapData = new byte[]{(byte)32,(byte)90,(byte)13,(byte)10};
			endOfImageDataKey = endOfBitmapData;  	
		    endOfImageDataKeyLength = endOfBitmapData.length; 	
	    } // if
	    else {
	    	byte[] endOfBitmapData = new byte[]{(byte)32,(byte)90,(byte)32,(byte)13,(byte)10};
			endOfImageDataKey = endOfBitmapData;
			endOfImageDataKeyLength = endOfBitmapData.length;		
	    }	// else
	    // The key is decoded as UTF-8, the same way as each window read from the buffer, so the
	    // two strings compare like for like.
	    endOfImageDataKeyString = new String(endOfImageDataKey, Charset.forName("UTF-8"));
	    nextData = new byte[endOfImageDataKeyLength];
	     
	    // adjust the original buffer pointer and cut the image data out of the original buffer		
	    while (readImageData) {
	    	// The position is reset on every pass because get advances it. The window slides
	    	// forward one byte per miss.
	    	mappedByteBuffer.position(charPointer);
	    	mappedByteBuffer.get(nextData, 0, Math.min(endOfImageDataKeyLength, mappedByteBuffer.remaining()));
	    	convertedData = new String(nextData, Charset.forName("UTF-8"));
	    		    		    
	    	// When fewer bytes than the key length remain, the scan stops at end of file without a
	    	// match. For example, key length 5, pointer 998 and end 1000 give 1000.
	    	if (endOfImageDataKeyLength > (endOfFilePosition - charPointer)) {
	    		// the end of the lexer file is reached
	    		charPointer = endOfFilePosition;
	    		readImageData = false;
	    	}	// if
	    	else {
	    		if (convertedData.equals(endOfImageDataKeyString)) {
	    			// the end of the image data is reached
	    			// add the current counter the number of the key length to escape the key itself
	    			charPointer += endOfImageDataKeyLength;
	    			// On a match the pointer moves past the key; a key found at 100 with length 5
	    			// returns 105.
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
	 * Method executes the image operator procedure
	/* ************************************************************************************************************** */	
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer mappedByteBuffer, int charPointer, int endOfFilePosition) {
		// The environment is stored in a field because setColorOrMonoOnCurrentPage reads the
		// dictionary stack through it, so it must be set before that call.
		PSObjects obj = null;	
		
		// save the current objects into the class 
    	this.executionEnvironment = executionEnvironment;
				
		// analyze the first operand in the stack
		obj = executionEnvironment.getOperandStack().pop();
		// Only the top operand is removed and its value is not used. An empty stack leaves the
		// buffer pointer and the page color untouched.
		if (null == obj) {
			// empty operand stack
			return charPointer;
		}	// if
		
		// Removes the image data out of the buffer
		// apart from the image data itself no information of this operator is needed
		charPointer = cutImageOutOfTheBuffer(mappedByteBuffer, charPointer, endOfFilePosition, parserData);
		
		// set the Color or Mono info on the current page
		setColorOrMonoOnCurrentPage(parserData);
		
		// return the last position value of the char pointer routine 
		return charPointer;
	}	// execute
	
	
	/* *********************************************************************************** \
	 * This method returns a clone of OperatorImage class
	/* *********************************************************************************** */
	@Override
	public PSObjects doClone() {
		// The clone starts with an empty key and no environment; only the attribute is copied.
		PSObjects psObj = new OperatorImage();
		psObj.setAttribute(getAttribute());
		return psObj;
	}	// doClone
	

}	// Operator Image Class
