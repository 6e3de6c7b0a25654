/*
 * Represents the null value as a literal object. Executing it pushes this instance onto the
 * operand stack and returns the position it was given.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;

import java.nio.MappedByteBuffer;

public class PSNullObject extends PSObjects {
	public PSNullObject() {
		setType(PSObjectTypes.NULL_TYPE);
		setAttribute(PSObjectAttribute.LITERAL);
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
		// A new instance is made rather than sharing this one, and the attribute is copied so that
		// a changed attribute survives cloning.
		PSObjects psObj = new PSNullObject();
		psObj.setAttribute(getAttribute());
		return psObj;
	}
}
