/*
 * Holds a string and a separately stored length as a literal PostScript string object. While the
 * object is literal, executing it pushes this instance onto the operand stack, and the offset is
 * returned unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;

import java.nio.MappedByteBuffer;

public class PSStringObject extends PSObjects { 
	private String string;
	/**
	 * Set on its own through the constructor or setStrLength. Nothing here ties it to
	 * string.length().
	 */
	private int strLength;
	
	public PSStringObject() {
	}
	
	public PSStringObject(final String string, final int strLen) {
		super.setType(PSObjectTypes.STRING_TYPE);
		super.setAttribute(PSObjects.PSObjectAttribute.LITERAL);
		this.string = string;
		strLength = strLen;
	}
	
	public String getstring() {
		return string;
	}
	
	public void setstring(String string) {
		this.string = string;
	}
	
	public int getStrLength() {
		return strLength;
	}
	
	public void setStrLength(int strLength) {
		this.strLength = strLength;
	}
	
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer data, int offset, int size) {
		if (this.getAttribute() == PSObjects.PSObjectAttribute.LITERAL) {
			final OperandStack operandStack  = executionEnvironment.getOperandStack();
			operandStack.push(this);
		}
		return offset;
	}

	/**
	 * The clone shares the same immutable String reference and copies the stored length and
	 * attribute as they are, rather than recomputing the length from the text.
	 */
	@Override
	public PSObjects doClone() {
		final PSObjects psObj = new PSStringObject(this.string, this.strLength);
		psObj.setAttribute(this.getAttribute());
		return psObj;
	}
	
}
