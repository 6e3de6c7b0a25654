package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

/**
 * Implements counttomark: pushes the number of operands above the topmost mark.
 */
public class OperatorCounttomark extends PSOperatorObject {

	public OperatorCounttomark() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment,
			ParserData parserData, MappedByteBuffer buffer, int index, int endPage) {

		// The stack is left as it was, with the count pushed on top.
		executionEnvironment.getOperandStack().countToMark();

		return index;
	}
	
	@Override
	public PSObjects doClone() {
		PSObjects psObj = new OperatorCounttomark();
		psObj.setAttribute(getAttribute());
		
		return psObj;
	}
}
