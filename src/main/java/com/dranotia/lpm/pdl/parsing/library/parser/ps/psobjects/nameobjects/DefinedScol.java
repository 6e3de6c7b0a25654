package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorSetColor;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;

import java.nio.MappedByteBuffer;

/**
 * This class extends PSNameObject and implements the PostScript operator scol
 */
public class DefinedScol extends PSNameObject {

	/** The object's name */
	private static final String nameOfObject = "scol";
	
	/**
	 * The constructor sets all our attributes
	 */
	public DefinedScol() {
		setType(PSObjectTypes.NAME_TYPE);
		setAttribute(PSObjectAttribute.EXECUTABLE);
	}

	/**
	 * The execute method for this class 
	 */
	public int execute(ExecutionEnvironment executionEnvironment, ParserData jobData,
			MappedByteBuffer data, int dataLength, int endPage) {
		
		// scol reads nothing from the buffer itself; the position returned comes from setcolor.
		int index = dataLength;
		
		// Discard the one operand of scol.
		executionEnvironment.getOperandStack().pop();
		
		// an scol is just a setcolor, so pass through to setcolor
		OperatorSetColor setcolor= new OperatorSetColor();
		
		// setcolor runs only after scol's own operand has been popped, so it reads from the stack
		// below that operand. Its returned position is passed back as is.
		index = setcolor.execute(executionEnvironment, jobData, data, index, endPage);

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
		PSObjects psObj = new DefinedScol();
		psObj.setAttribute(getAttribute());
		return psObj;
	}

}
