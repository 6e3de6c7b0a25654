/*
 * Wraps a double as a PostScript real object. When its attribute is literal, executing it pushes
 * this same instance onto the environment's operand stack, and in every case the parse offset is
 * returned as given.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;

import java.nio.MappedByteBuffer;

public class PSRealObject extends PSObjects{
	
	private double realValue;
	public PSRealObject() {
		
	}
	
	public PSRealObject(double realValue) {
		super.setType(PSObjectTypes.REAL_TYPE);
		super.setAttribute(PSObjects.PSObjectAttribute.LITERAL);
		this.realValue = realValue;
	}
	
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer data, int offset, int size) {
		// An executable real pushes nothing, but the offset still passes through, so the caller
		// keeps reading at the same position.
		if (this.getAttribute() == PSObjects.PSObjectAttribute.LITERAL) {
			final OperandStack operandStack  = executionEnvironment.getOperandStack();
			operandStack.push(this);
		}
		return offset;
	}

	public double getRealValue() {
		return realValue;
	}
	
	/**
	 * Rebuilding from realValue resets the attribute to literal, so the next line restores this
	 * object's attribute.
	 */
	@Override
	public PSObjects doClone() {
		final PSObjects psObj = new PSRealObject(realValue);
		psObj.setAttribute(this.getAttribute());
		return psObj;
	}
	
	
}
