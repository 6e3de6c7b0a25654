/*
 * Handles the X operator by checking the page bytes ahead for an image call and, only when one
 * follows, moving image setup values from the operand stack to the dictionary stack. isImageX
 * resets the dataLength cursor and tests for "doNimage" after an optional CR LF. Failing that, it
 * skips a hex array and another line ender, then tests for "doclutimage". The helpers share and
 * advance that field, so they must run after isImageX loads it. The returned position is always
 * the one passed in.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.Data;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ScannerUtilityMethods;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSStringObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

/**
 * This class implements the PostScript operator: X
 * 
 */
public class DefinedX extends PSNameObject {
	
	public static final String				SETUP_1_BINARY_PROC = "setup1binaryproc";
	public static final String				SETUP_1_ASCII_PROC = "setup1asciiproc";
	public static final String				SETUP_2_BINARY_PROC = "setup2binaryproc";
	public static final String				SETUP_2_ASCII_PROC = "setup2asciiproc";
	public static final String				SETUP_1_BINARY_DECODE_PROC = "setup1binarydecodeproc";
	public static final String				SETUP_1_ASCII_DECODE_PROC = "setup1asciidecodeproc";
	
	/**
	 * Indexed by the integer s operand: s = 3 selects "setup2asciiproc", while any value below 0
	 * or at or above 6 stores nothing.
	 */
	public static final String[]			IMAGE_PROC_ARRAY = {SETUP_1_BINARY_PROC,
	                                                             SETUP_1_ASCII_PROC,
	                                                             SETUP_2_BINARY_PROC,
	                                                             SETUP_2_ASCII_PROC,
	                                                             SETUP_1_BINARY_DECODE_PROC,
	                                                             SETUP_1_ASCII_DECODE_PROC};

	private static final String nameOfObject = "X";
	private ExecutionEnvironment executionEnvironment = null;
	/**
	 * Scan cursor shared by isImageX and its helpers; it is reloaded from the argument on each
	 * call and only serves the lookahead.
	 */
	private int dataLength = 0;
	
	/**
	 * The constructor sets all our attributes
	 */
	public DefinedX() {
		setType(PSObjectTypes.NAME_TYPE);
		setAttribute(PSObjectAttribute.EXECUTABLE);
	}

	/**
	 * The execute method for this class 
	 */
	public int execute(ExecutionEnvironment executionEnvironment, ParserData jobData,
			MappedByteBuffer data, int dataLength, int endPage) {
		int index = dataLength;
		this.executionEnvironment = executionEnvironment;
		
		// This flag is passed to every peek so bytes are read with TBCP handling.
		boolean		startingHexArrayTBCP = ScannerUtilityMethods.checkTBCP(jobData);

		if (isImageX(data, dataLength, endPage, startingHexArrayTBCP)) {
			PSObjects psObject = null;
			
			// The pops follow a fixed operand layout; changing their count shifts which operand is
			// read as s and which as bpc.
			psObject = executionEnvironment.getOperandStack().pop();	// Ignored operand.
			psObject = executionEnvironment.getOperandStack().pop();	// Ignored operand.

			psObject = executionEnvironment.getOperandStack().pop();	// Get the s value off the operand stack.
			// A null here returns at once and skips the remaining ten pops, while a non-integer s
			// skips only the mapping.
			if (null == psObject) {
				return index;
			}
			else if (PSObjectTypes.INTEGER_TYPE == psObject.getType()) {
				PSIntegerObject		selectedProcSetup = (PSIntegerObject)psObject;
				int		procIndex = selectedProcSetup.getIntegerValue();
				if (0 <= procIndex && procIndex < IMAGE_PROC_ARRAY.length) {
					PSStringObject psStringXValue = new PSStringObject(IMAGE_PROC_ARRAY[procIndex], 0);
					String		sID = "s";
					// This makes the selected procedure name available under key "s" on the
					// dictionary stack.
					executionEnvironment.getDictionaryStack().add(sID, psStringXValue);
				}
			}	
			// Ignored operands.
			psObject = executionEnvironment.getOperandStack().pop();
			psObject = executionEnvironment.getOperandStack().pop();
			psObject = executionEnvironment.getOperandStack().pop();
			psObject = executionEnvironment.getOperandStack().pop();
			psObject = executionEnvironment.getOperandStack().pop();
			psObject = executionEnvironment.getOperandStack().pop();
			psObject = executionEnvironment.getOperandStack().pop();

			// The eleventh operand popped is taken as bits per component and stored under "bpc"
			// only when it is an integer.
			psObject = executionEnvironment.getOperandStack().pop();
			if(null != psObject && PSObjectTypes.INTEGER_TYPE == psObject.getType()) {
				String bpc = "bpc";
				PSIntegerObject bpcObj = (PSIntegerObject)psObject;
				executionEnvironment.getDictionaryStack().add(bpc, bpcObj);
			}
			// The last two pops bring the total to thirteen when s was not null.
			psObject = executionEnvironment.getOperandStack().pop();
			psObject = executionEnvironment.getOperandStack().pop();
			}
		
		// index still holds the incoming position, because the lookahead moved only the field.
		return index;
	}

	/**
	 * Return the name of this object
	 */
	public String getObjectName() {
		return nameOfObject;
	}

	/**
	 * Returns a clone of this object
	 */
	public PSObjects doClone() {
		PSObjects psObj = new DefinedX();
		psObj.setAttribute(getAttribute());
		return psObj;
	}
	
	/**
	 * The doclutimage test starts from wherever the line-ender skip left the cursor, since the
	 * doNimage test does not move it.
	 */
	private boolean isImageX(MappedByteBuffer data, int dataLength, int endPage, boolean startingHexArrayTBCP) {
		boolean		commandIsFound = false;
		this.dataLength = dataLength;
		
		bumpPastAnyLineEnder(data, startingHexArrayTBCP, endPage);
		
		if(doesDoNImageFollowX(data, endPage))
		{
			commandIsFound = true;
		}
		else if(doesDoclutImageFollowX(data, startingHexArrayTBCP, endPage))
		{
			commandIsFound = true;
		}
		return commandIsFound;
	}
	
	private boolean doesDoNImageFollowX(MappedByteBuffer data, int endPage) {
		boolean		isDoNImageThere = false;
		String		doNImageAsString = "doNimage";
		byte[]		testData = new byte[doNImageAsString.length()];
		
		data.position(dataLength);
		data.get(testData, 0, doNImageAsString.length());
		
		String testDataAsString = new String(testData, Charset.forName("UTF-8"));

		// The check is strict, so with exactly 8 bytes left before endPage even a matching
		// "doNimage" gives false.
		if (doNImageAsString.length() < (endPage - dataLength)) {
			if (testDataAsString.equals(doNImageAsString))
				isDoNImageThere = true;
		}
		
			return isDoNImageThere;
	} /* close doesDoNImageFollowX(). */
	
	/**
	 * As with doNimage, "doclutimage" counts only when more than its 11 bytes remain before
	 * endPage.
	 */
	private boolean doesDoclutImageFollowX(MappedByteBuffer data, boolean startingHexArrayTBCP, int endPage) {
		boolean		isDoclutImageThere = false;
		
		bumpPastHexArray(data, startingHexArrayTBCP, endPage);

		bumpPastAnyLineEnder(data, startingHexArrayTBCP, endPage);

		String		doclutImageAsString = "doclutimage";
		byte[]		testData = new byte[doclutImageAsString.length()];
		
		
		data.position(dataLength);
		data.get(testData, 0, doclutImageAsString.length());
		
		String testDataAsString = new String(testData, Charset.forName("UTF-8"));

		if (doclutImageAsString.length() < (endPage - dataLength)) {
			if (testDataAsString.equals(doclutImageAsString))
				{
				isDoclutImageThere = true;
				}
			}

		return isDoclutImageThere;
		} /* close doesDoclutImageFollowX(). */
	
	/**
	 * The cursor moves to the peek's reported position only when at least two bytes remain and
	 * they are CR then LF; a lone LF leaves it unchanged.
	 */
	private void bumpPastAnyLineEnder(MappedByteBuffer data, boolean startingHexArrayTBCP, int endPage) {
		// We might need to get past a line ender
		char[]	endOfLineKey = {0x0D, 0x0A};	// CARRIAGE RETURN, NL 
		int endOfLineKeyLength = endOfLineKey.length;
		Data data1 = ScannerUtilityMethods.peekByteArrayCheckingTBCP(data, startingHexArrayTBCP, dataLength, endOfLineKeyLength, endPage);
		byte[] lineEnderCommand = data1.getDataArray();
		
		String lineEnderCommandAsString = new String(lineEnderCommand, Charset.forName("UTF-8"));
		
		if(endOfLineKeyLength <= (endPage-dataLength)) {
			if(lineEnderCommandAsString.equals(new String(endOfLineKey)))
				dataLength=data1.getPosition();
		}		
	}
	
	/**
	 * Bytes are peeked one at a time so TBCP-encoded bytes are handled; for "<0A>" at p with TBCP
	 * off, the cursor ends at p+4.
	 */
	private void bumpPastHexArray(MappedByteBuffer data, boolean startingHexArrayTBCP, int endPage) {
		boolean moreToSearchForHexArray = false;
		Data data1 = null;
		byte ch = 0x44;
		
		data1 = ScannerUtilityMethods.peekByteCheckingTBCP(data, startingHexArrayTBCP, dataLength, endPage);

		if (startingHexArrayTBCP)
			dataLength = data1.getPosition();
		ch = data1.getData();
		
		// An array starts only on 0x3C with more than one byte left; otherwise the cursor stays
		// where the first peek put it.
		if( 1 < (endPage - dataLength) && 0x3C == ch) {
				dataLength++;
				data1 = ScannerUtilityMethods.peekByteCheckingTBCP(data, startingHexArrayTBCP, dataLength, endPage);
				if (startingHexArrayTBCP)
					dataLength = data1.getPosition();
				ch = data1.getData();
				moreToSearchForHexArray = true;
		} 
		// Each char could be TBCP, so get each char using peeks.
		while (moreToSearchForHexArray) {
			if (0 < (endPage - dataLength)) {
				// The cursor still advances once after 0x3E, so it ends one past the closing
				// delimiter.
				if (0x3E == ch)
					moreToSearchForHexArray = false;
				++dataLength;
				data1 = ScannerUtilityMethods.peekByteCheckingTBCP(data, startingHexArrayTBCP, dataLength, endPage);
				if (startingHexArrayTBCP)
					dataLength = data1.getPosition();
				ch = data1.getData();
			}
			else {
				moreToSearchForHexArray = false;
				}
			}
		
		
	}
	
}
