/*
 * Pops the top operand and runs it through its own execute, passing along the same environment,
 * parser data, buffer and end page.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorExec extends PSOperatorObject {
	public OperatorExec() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment,
			ParserData parserData, MappedByteBuffer buffer, int index, int endPage) {
		// position starts at index, so an empty stack returns the caller's position unchanged.
		int position = index;
		PSObjects psObject = executionEnvironment.getOperandStack().pop();

		if (null != psObject) {
			// The executed object may read further into the buffer; its returned position is
			// handed back, so the caller resumes after whatever it consumed.
			position = psObject.execute(executionEnvironment, parserData,
					buffer, position, endPage);
		}

		return position;
	}

	@Override
	public PSObjects doClone() {
		PSObjects psObj = new OperatorExec();
		psObj.setAttribute(getAttribute());
		
		return psObj;
	}
}
