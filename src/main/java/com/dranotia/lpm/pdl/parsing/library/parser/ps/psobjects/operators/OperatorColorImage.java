package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;

import java.nio.MappedByteBuffer;

 /* ******************************************************************************* \
 * colorimage operator : skips the image data in the buffer as image does, and sets
 * the Color or Mono info on the current page from the number of color components.
 * Stack modifications:
 * width height bits matrix proc_0 ... proc_ncomp-1 true ncomp colorimage –
 * width height bits matrix proc false ncomp colorimage –
/* ******************************************************************************* */
public class OperatorColorImage extends OperatorImage {
	
	/* ************************************************************************************************************** \
	 * Method executes the colorimage operator procedure
	/* ************************************************************************************************************** */	
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer mappedByteBuffer, int charPointer, int endOfFilePosition) {
		OperandStack operandStack = executionEnvironment.getOperandStack();
		
		PSObjects ncompObject = operandStack.pop();
		PSObjects multiObject = operandStack.pop();
		int ncomp = (PSObjects.PSObjectTypes.INTEGER_TYPE == ncompObject.getType()) ? ((PSIntegerObject)ncompObject).getIntegerValue() : 1;
		boolean multi = (PSObjects.PSObjectTypes.BOOLEAN_TYPE == multiObject.getType()) && ((PSBooleanObject)multiObject).getBooleanValue();
		
		// one data procedure per component when multi is true, else one; then matrix, bits,
		// height and width
		int operandCount = (multi ? ncomp : 1) + 4;
		for (int i = 0; i < operandCount; i++) {
			operandStack.pop();
		}	// for
		
		charPointer = cutImageOutOfTheBuffer(mappedByteBuffer, charPointer, endOfFilePosition, parserData);
		
		if (1 < ncomp) {
			parserData.getPageInfo().setPageColorMode("Color");
		}	// if
		else if (!parserData.getPageInfo().getPageColorMode().equals("Color")) {
			parserData.getPageInfo().setPageColorMode("Mono");
		}	// else if
		
		return charPointer;
	}	// execute
	
	
	/* *********************************************************************************** \
	 * This method returns a clone of OperatorColorImage class
	/* *********************************************************************************** */
	@Override
	public PSObjects doClone() {
		PSObjects psObj = new OperatorColorImage();
		psObj.setAttribute(getAttribute());
		return psObj;
	}	// doClone
}	// Operator ColorImage Class
