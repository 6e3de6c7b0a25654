/*
 * Stands for a file operand with no contents of its own, typed as a file and literal. Executing it
 * pushes the same instance onto the operand stack and leaves the position unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;

import java.nio.MappedByteBuffer;

public class PSFileObject extends PSObjects {
	public PSFileObject() {
		setType(PSObjectTypes.FILE_TYPE);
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
		// The clone is a fresh file object carrying this one's attribute.
		PSObjects psObj = new PSFileObject();
		psObj.setAttribute(getAttribute());
		return psObj;
	}
}
