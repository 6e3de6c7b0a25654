/*
 * Operator object for countdictstack: execute reads the size of the dictionary stack in the shared
 * ExecutionEnvironment and pushes it as an integer, leaving the dictionary stack and the buffer
 * index as they were; doClone returns a fresh instance with the same attribute.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

/**
 * Implements countdictstack: pushes the number of dictionaries on the dictionary stack.
 */
public class OperatorCountdictstack extends PSOperatorObject {

	public OperatorCountdictstack() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment,
			ParserData parserData, MappedByteBuffer buffer, int index, int endPage) {

		// The count reflects the dictionary stack at the moment the operator runs.
		int count = executionEnvironment.getDictionaryStack().getDictionaryCount();
		executionEnvironment.getOperandStack().push(new PSIntegerObject(count));

		// No bytes are read, so the caller continues from the same index.
		return index;
	}
	
	@Override
	public PSObjects doClone() {
		// The attribute is copied so the clone keeps whatever attribute the original carries.
		PSObjects psObj = new OperatorCountdictstack();
		psObj.setAttribute(getAttribute());
		
		return psObj;
	}
}
