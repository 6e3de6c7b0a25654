/*
 * Stands for a PostScript save object that holds no state of its own. It is literal when created,
 * and executing it while literal pushes this instance onto the operand stack and returns the
 * offset unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;

import java.nio.MappedByteBuffer;

public class PSSaveObject extends PSObjects {
	
	public PSSaveObject() {
		super.setType(PSObjectTypes.SAVE_TYPE);
		super.setAttribute(PSObjects.PSObjectAttribute.LITERAL);
	}
	
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer data, int offset, int size) {
		if (this.getAttribute() == PSObjects.PSObjectAttribute.LITERAL) {
			final OperandStack operandStack = executionEnvironment.getOperandStack();
			operandStack.push(this);
		}
		return offset;
	}
	
	/**
	 * The attribute is the only thing carried over, since the object has no other fields.
	 */
	@Override
	public PSObjects doClone() {
		final PSObjects psObj = new PSSaveObject();
		psObj.setAttribute(this.getAttribute());		
		return psObj;
	}
}
