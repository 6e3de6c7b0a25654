/*
 * Stands for a graphics state operand typed as literal. Unlike the other literal objects here,
 * executing it leaves the operand stack alone and returns the position unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;

import java.nio.MappedByteBuffer;

public class PSGStateObject extends PSObjects {
	public PSGStateObject() {
		setType(PSObjectTypes.GSTATE_TYPE);
		setAttribute(PSObjectAttribute.LITERAL);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer buffer,
		int index, int endPage) {

		return index;
	}

	@Override
	public PSObjects doClone() {
		// The clone is a fresh object that copies only the attribute.
		PSObjects psObj = new PSGStateObject();
		psObj.setAttribute(getAttribute());
		return psObj;
	}
}
