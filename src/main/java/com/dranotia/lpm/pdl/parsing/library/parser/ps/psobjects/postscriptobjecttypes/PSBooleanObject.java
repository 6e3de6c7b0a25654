/*
 * Wraps a boolean as an operand. When built with the value constructor it is a literal: executing
 * it pushes itself onto the operand stack and returns the position unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;

import java.nio.MappedByteBuffer;

public class PSBooleanObject extends PSObjects {
	/**
	 * Leaves type and attribute unset, so execute pushes nothing unless the attribute is later set
	 * to literal.
	 */
	public PSBooleanObject() {

	}

	public PSBooleanObject(boolean booleanValue) {
		setType(PSObjectTypes.BOOLEAN_TYPE);
		setAttribute(PSObjectAttribute.LITERAL);
		
		this.boolValue = booleanValue;
	}

	public boolean getBooleanValue() {
		return boolValue;
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer buffer,
		int index, int endPage) {
		
		
		if (getAttribute() == PSObjectAttribute.LITERAL) {
			OperandStack operandStack = executionEnvironment.getOperandStack();
			operandStack.push(this);
		}
		return index;
	}

	@Override
	public PSObjects doClone() {
		// The clone keeps the value and copies the attribute, so an executable boolean still
		// pushes nothing when run.
		PSObjects psObj = new PSBooleanObject(boolValue);
		psObj.setAttribute(getAttribute());
		return psObj;
	}

	private boolean boolValue;
}
