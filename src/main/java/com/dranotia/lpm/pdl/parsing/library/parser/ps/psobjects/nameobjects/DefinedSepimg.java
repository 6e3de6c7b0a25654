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
 * This class implements the PostScript operator: sepimg.
 */
public class DefinedSepimg extends PSNameObject
{
	/** Name of object */
	private static final String nameOfObject = "sepimg";

    /*
	 * This is the hex array that signifies the end of image data.
	 */
	private	byte[]				endOfImageDataKey = null;
	private	int					endOfImageDataKeyLength = 0;
	/**
	 * Assigned at the start of each execute call. getBitsPerComponentFromOperandStack reads it, so
	 * it must be set before that runs.
	 */
	private ExecutionEnvironment	executionEnvironment = null;

	
	/**
	 * The constructor.
	 */
	public DefinedSepimg() {
		setType(PSObjectTypes.NAME_TYPE);
		setAttribute(PSObjectAttribute.EXECUTABLE);
	}

	/*
	 * Return operator name
	 */
	public String getObjectName() {
		return nameOfObject;
	}
	
	/*
	 * Execute method
	 */
	public int execute(ExecutionEnvironment executionEnvironment, ParserData jobData, MappedByteBuffer data, int dataLength, int endPage) {
		int index = dataLength;
		
        this.executionEnvironment = executionEnvironment;
        
        // This step pops operands while searching, and it must follow the assignment above.
        setColorOrMonoOnCurrentPage(jobData);
		
		index = cutImageOutOfTheBuffer(data, dataLength, endPage);

		return index;
	}

	/**
	 * A bits-per-component value above 1 marks the page Color. Otherwise the page becomes Mono
	 * unless it is already Color, so Color is never reverted here.
	 */
	void setColorOrMonoOnCurrentPage(ParserData jobData) {
		// Check to see if the bits per component is greater than one, if it is we have a color page.
		int bitsPerComponent = getBitsPerComponentFromOperandStack();
		if (1 < bitsPerComponent)
			 jobData.getPageInfo().setPageColorMode("Color");
		 else if (false == jobData.getPageInfo().getPageColorMode().equals("Color"))
			 jobData.getPageInfo().setPageColorMode("Mono");
	}
	
	/**
	 * Returns the position just past the end-of-image marker, or endPage if the page ends first.
	 * An %%EndBinary comment at the start ends the image immediately.
	 */
	private int cutImageOutOfTheBuffer(MappedByteBuffer data, int dataLength, int endPage) {
		int index = dataLength;
		boolean		stillMoreBitmapData = true;
		
		assignEndOfImageDataHexBytes();
		
		// Always reads 11 bytes, the length of %%EndBinary, so the buffer must hold 11 bytes from
		// index.
		byte[] earlyTestData = new byte[11];
		data.position(index);
		data.get(earlyTestData, 0, Math.min(11, data.remaining()));
		String earlyTestDataAsString = new String(earlyTestData, Charset.forName("UTF-8"));
		char[] endBinaryComment = {0x25,	//%
				0x25,	//%
				0x45,	//E
				0x6E,	//n
				0x64,	//d
				0x42,	//B
				0x69,	//i
				0x6E,	//n
				0x61,	//a
				0x72,	//r
				0x79};  //y
		String endBinaryCommentAsString = new String(endBinaryComment);
		if (earlyTestDataAsString.equals(endBinaryCommentAsString)){
			// Skips the comment, so index 100 becomes 111.
			index += endBinaryComment.length;
			stillMoreBitmapData = false;
		}

		String endOfImageDataKeyAsString = new String(endOfImageDataKey, Charset.forName("UTF-8"));
		byte[] testData = new byte[endOfImageDataKeyLength];
		while (stillMoreBitmapData)
			{
			data.position(index);
			data.get(testData, 0, Math.min(endOfImageDataKeyLength, data.remaining()));
			
			String testDataAsString = new String(testData, Charset.forName("UTF-8"));
			
			// Stops at endPage when fewer than 4 bytes remain. For example, index 97 with endPage
			// 100 leaves 3.
			if (endOfImageDataKeyLength > (endPage - index)) {
				// If we are here the end of the page was reached before we got to the end of image data.
				stillMoreBitmapData = false;
				index = endPage;
				}
			else if (testDataAsString.equals(endOfImageDataKeyAsString))
				{
				// The result points past the marker: a match at 500 returns 504.
				index += endOfImageDataKeyLength;
				stillMoreBitmapData = false;
				}
			else 
				++index;
			}

		return index;
	} /* close cutImageOutOfTheBuffer(). */
	
	private void assignEndOfImageDataHexBytes() {
		// The marker is ~> followed by CR LF, the ASCII85 end-of-data mark on its own line.
		byte[] endImageOfDataArray = {0x7E,	//~
				0x3E,	//>
				0x0D,   //carriage return
				0x0A}; //NL)							
		
		endOfImageDataKey = endImageOfDataArray;
		endOfImageDataKeyLength = endOfImageDataKey.length;
	}
	
	/**
	 * Pops until a value is found or the stack is empty, consuming every operand along the way.
	 * Defaults to 1, which means Mono.
	 */
	private int getBitsPerComponentFromOperandStack() {
		int bitsPerComponent = 1;
		PSObjects psObject = null;
		PSObjects psObjectLast = null;
		boolean startSearchingForValue = true;

        OperandStack operandStack = executionEnvironment.getOperandStack();

        // Pop operands until a bits per component value is found or a null value is popped
        while (startSearchingForValue) {
	        // For a name key the value was pushed after the name, so it is the operand popped just
	        // before the name.
	        psObjectLast = psObject;
	        psObject = operandStack.pop();
	        
	        // An empty stack gives a PSNullObject, which ends the search too.
	        if (null == psObject || psObject instanceof PSNullObject)
	        	startSearchingForValue = false;
	        else {
	        	PSObjects.PSObjectTypes objectType = psObject.getType();

				if (PSObjectTypes.DICT_TYPE == objectType) {
					// The short key BC is tried first. A non-integer value keeps the search going.
					PSObjects dictValue = ((PSDictionaryObject)psObject).getDictionaryValue().get("BC");

					if (null == dictValue) {
						dictValue = ((PSDictionaryObject)psObject).getDictionaryValue().get("BitsPerComponent");
						}

					if (dictValue != null) {
						PSObjects.PSObjectTypes dictValueType = dictValue.getType();
						if (PSObjectTypes.INTEGER_TYPE == dictValueType) {
							bitsPerComponent = ((PSIntegerObject) dictValue).getIntegerValue();
							startSearchingForValue = false;
						}
					}
	        	} /* close if. */
				else if (PSObjectTypes.NAME_TYPE == objectType) {
					String dictValueName = ((PSNameObject)psObject).getObjectName();
					// contains also matches longer names holding BC. The search stops here even
					// when the preceding operand is not an integer, leaving 1.
					if (dictValueName.contains("BC") || dictValueName.contains("BitsPerComponent")) {
						if ((null != psObjectLast) && 
						    (PSObjectTypes.INTEGER_TYPE == psObjectLast.getType()))
							bitsPerComponent = ((PSIntegerObject)psObjectLast).getIntegerValue();
						startSearchingForValue = false;
						}
					} /* close NAME_TYPE */
				
	        } // Close else
	      } // Close while loop
		
		return bitsPerComponent;
		} /* close getBitsPerComponentFromOperandStack. */
	
	/*
	 * Clone
	 */
	public PSObjects doClone(){
		PSObjects psObj = new DefinedSepimg();
		psObj.setAttribute(getAttribute());
		return psObj;
	}

}
