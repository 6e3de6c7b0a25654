/*
 * Marks a literal packed-array object that carries no elements. Executing it pushes nothing and
 * returns the offset unchanged, and a clone copies only the attribute.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;

import java.nio.MappedByteBuffer;

public class PSPackedArrayObject extends PSObjects {
	
	public PSPackedArrayObject() {
		super.setType(PSObjectTypes.PACKEDARRAY_TYPE);
		super.setAttribute(PSObjects.PSObjectAttribute.LITERAL);
	}
	
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer data, int offset, int size) {
		return offset;
	}
	
	/**
	 * A new instance starts literal, so copying the attribute keeps a clone executable when the
	 * source had been set executable.
	 */
	@Override
	public PSObjects doClone() {
		final PSObjects psObj = new PSPackedArrayObject();
		psObj.setAttribute(this.getAttribute());
		return psObj;
	}
}
