/*
 * Wraps an int as an operand. When it is literal, executing it pushes this instance onto the
 * operand stack and returns the position unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;

import java.nio.MappedByteBuffer;

public class PSIntegerObject extends PSObjects {
	/**
	 * Sets no type or attribute, and the value stays 0, so executing such an object pushes
	 * nothing.
	 */
	public PSIntegerObject() {
		
	}
	
	public PSIntegerObject(int integerValue) {
		setType(PSObjectTypes.INTEGER_TYPE);
		setAttribute(PSObjectAttribute.LITERAL);
		this.integerValue = integerValue;
	}
	
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer buffer, int index, int endPage) {
		if (getAttribute() == PSObjectAttribute.LITERAL) {
			OperandStack operandStack = executionEnvironment.getOperandStack();
			operandStack.push(this);
		}
		return index;
	}

	public int getIntegerValue() {
		return integerValue;
	}

	@Override
	public PSObjects doClone() {
		// The clone keeps the value and copies the attribute, so an integer made executable still
		// pushes nothing when run.
		PSObjects psObj = new PSIntegerObject(integerValue);
		psObj.setAttribute(getAttribute());
		return psObj;
	}

	private int integerValue;
}
