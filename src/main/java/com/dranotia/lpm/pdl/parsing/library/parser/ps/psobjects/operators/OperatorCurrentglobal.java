/*
 * Operator object for currentglobal: execute pushes a PSBooleanObject holding false onto the
 * operand stack, reads nothing from the buffer and returns the index as given; doClone gives a new
 * instance with the copied attribute.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

/**
 * Implements currentglobal: pushes false, since setglobal keeps no allocation mode.
 */
public class OperatorCurrentglobal extends PSOperatorObject {

	public OperatorCurrentglobal() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment,
			ParserData parserData, MappedByteBuffer buffer, int index, int endPage) {

		// The value does not depend on any earlier setglobal call, so the result is false in every
		// case.
		executionEnvironment.getOperandStack().push(new PSBooleanObject(false));

		return index;
	}
	
	@Override
	public PSObjects doClone() {
		PSObjects psObj = new OperatorCurrentglobal();
		psObj.setAttribute(getAttribute());
		
		return psObj;
	}
}
