/*
 * Represents a valueless literal mark. Executing it pushes this instance onto the operand stack
 * and returns the position unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;

import java.nio.MappedByteBuffer;

public class PSMarkObject extends PSObjects {
	public PSMarkObject() {
		setType(PSObjectTypes.MARK_TYPE);
		setAttribute(PSObjectAttribute.LITERAL);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer buffer,
		int index, int endPage) {
		// The check matters only if the attribute is changed after construction, since the
		// constructor makes it literal.
		if (getAttribute() == PSObjectAttribute.LITERAL) {
			OperandStack operandStack = executionEnvironment.getOperandStack();
			operandStack.push(this);
		}
		return index;
	}

	@Override
	public PSObjects doClone() {
		// Clones carry over the attribute and nothing else, since a mark has no value.
		PSObjects psObj = new PSMarkObject();
		psObj.setAttribute(getAttribute());
		return psObj;
	}
}
