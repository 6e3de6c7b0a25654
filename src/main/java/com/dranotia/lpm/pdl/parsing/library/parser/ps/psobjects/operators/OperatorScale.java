/*
 * Handles scale by removing its operands from the operand stack, without changing the graphics
 * state. It leaves an array operand in place as the result and returns the buffer position
 * unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

/**
 * This class represents the scale PostScript operator
 * 
 */
public class OperatorScale extends PSOperatorObject {
	/**
	 * Default constructor
	 */
	public OperatorScale() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjectAttribute.EXECUTABLE);
	}

	/**
	 * Overriding execute from PSObjects
	 */
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer buffer,
			int index, int endPage) {

		PSObjects firstObject = executionEnvironment.getOperandStack().pop();
		// A null top ends the operator with nothing else removed.
		if (null == firstObject) {
			return index;
		} else if (PSObjectTypes.ARRAY_TYPE != firstObject.getType()) {
			// When the top is not an array, it is taken as one of two numbers, and one more pop
			// removes the other.
			executionEnvironment.getOperandStack().pop();
		} else {
			// FIXME need to take scale and position into account
			executionEnvironment.getOperandStack().pop();
			// With an array on top, the two entries beneath it are removed and the array is pushed
			// back, so it stays as the result.
			executionEnvironment.getOperandStack().pop();
			executionEnvironment.getOperandStack().push(firstObject);

		}
		return index;
	}

	/**
	 * Overriding doClone from PSObjects
	 */
	@Override
	public PSObjects doClone() {
		PSObjects psObj = new OperatorScale();
		psObj.setAttribute(getAttribute());
		return psObj;
	}
}
