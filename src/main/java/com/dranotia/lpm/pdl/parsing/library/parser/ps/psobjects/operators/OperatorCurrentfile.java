/*
 * Operator object for currentfile: execute pushes a new PSFileObject on the operand stack each
 * time it runs and returns the buffer index as it came; doClone yields a fresh instance carrying
 * the same attribute.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSFileObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

/**
 * Implements currentfile: pushes the file that the job is read from, which the read operators expect under their string.
 */
public class OperatorCurrentfile extends PSOperatorObject {

	public OperatorCurrentfile() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment,
			ParserData parserData, MappedByteBuffer buffer, int index, int endPage) {

		// The file object is created with no arguments and nothing is read here; the read
		// operators that find it under their string do the reading.
		executionEnvironment.getOperandStack().push(new PSFileObject());

		// The index is returned unchanged because no bytes are consumed.
		return index;
	}
	
	@Override
	public PSObjects doClone() {
		PSObjects psObj = new OperatorCurrentfile();
		psObj.setAttribute(getAttribute());
		
		return psObj;
	}
}
