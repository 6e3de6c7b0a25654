/*
 * Implements save by pushing a fresh save object onto the operand stack; it takes no operands and
 * leaves the buffer position unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSSaveObject;

import java.nio.MappedByteBuffer;

/**
 * This class represents the save PostScript operator
 * 
 */
public class OperatorSave extends PSOperatorObject {
	/**
	 * Default constructor
	 */
	public OperatorSave() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjectAttribute.EXECUTABLE);
	}

	/**
	 * Overriding execute from PSObjects
	 */
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer buffer,
			int index, int endPage) {
		// A new PSSaveObject is built with its no-argument constructor on each call, so every save
		// pushes its own distinct object.
		PSSaveObject psObj = new PSSaveObject();
		executionEnvironment.getOperandStack().push(psObj);

		return index;
	}

	/**
	 * Overriding doClone from PSObjects
	 */
	@Override
	public PSObjects doClone() {
		// The copy takes this instance's attribute, so an attribute set after construction carries
		// over.
		PSObjects psObj = new OperatorSave();
		psObj.setAttribute(getAttribute());
		return psObj;
	}
}
