package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

/**
 * Implements copy for an integer operand: duplicates the top n operands.
 */
public class OperatorCopy extends PSOperatorObject {

	public OperatorCopy() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment,
			ParserData parserData, MappedByteBuffer buffer, int index, int endPage) {

		// A non-integer operand is dropped and nothing is copied. A count larger than the stack
		// copies nothing (PSStack.copy).
		PSObjects countObject = executionEnvironment.getOperandStack().pop();
		if (PSObjects.PSObjectTypes.INTEGER_TYPE == countObject.getType()) {
			executionEnvironment.getOperandStack().copy(((PSIntegerObject) countObject).getIntegerValue());
		}

		return index;
	}
	
	@Override
	public PSObjects doClone() {
		PSObjects psObj = new OperatorCopy();
		psObj.setAttribute(getAttribute());
		
		return psObj;
	}
}
