/*
 * Removes the top of the dictionary stack and returns the read position unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorEnd extends PSOperatorObject{

	public OperatorEnd() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment,
			ParserData parserData, MappedByteBuffer buffer, int index, int endPage) {

		// Operands are not touched; the handling of an empty dictionary stack is left to its pop.
		executionEnvironment.getDictionaryStack().pop();

		return index;
	}
	
	@Override
	public PSObjects doClone() {
		// The clone is a new operator that keeps this object's attribute.
		PSObjects psObj = new OperatorEnd();
		psObj.setAttribute(getAttribute());
		
		return psObj;
	}

}
