/*
 * Stands for a font identifier operand that carries only its type. Executing it changes neither
 * stack and returns the position it was given.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;

import java.nio.MappedByteBuffer;

public class PSFontIdObject extends PSObjects {
	public PSFontIdObject() {
		// The attribute stays unset unless assigned later, and doClone copies it as is.
		setType(PSObjectTypes.FONT_TYPE);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer buffer,
		int index, int endPage) {

		return index;
	}

	@Override
	public PSObjects doClone() {
		PSObjects psObj = new PSFontIdObject();
		psObj.setAttribute(getAttribute());
		return psObj;
	}
}
