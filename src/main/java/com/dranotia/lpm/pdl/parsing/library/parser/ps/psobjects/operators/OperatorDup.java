/*
 * Duplicates the top of the operand stack by delegating to the stack's dup method, without reading
 * the input buffer.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorDup extends PSOperatorObject {

	public OperatorDup() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment,
			ParserData parserData, MappedByteBuffer buffer, int index, int endPage) {

		// The handling of an empty stack is left to OperandStack; the read position is returned as
		// given.
		executionEnvironment.getOperandStack().dup();

		return index;
	}
	
	@Override
	public PSObjects doClone() {
		// The clone is a new operator that keeps this object's attribute.
		PSObjects psObj = new OperatorDup();
		psObj.setAttribute(getAttribute());
		
		return psObj;
	}
}
