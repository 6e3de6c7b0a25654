/*
 * Implements repeat by running a procedure array a given number of times. The buffer position is
 * threaded through each run, so bytes consumed by the procedure carry over to the next iteration
 * and to the caller.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSArrayObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

/**
 * This class represents the repeat PostScript operator
 * 
 */
public class OperatorRepeat extends PSOperatorObject {
	/**
	 * Default constructor
	 */
	public OperatorRepeat() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjectAttribute.EXECUTABLE);
	}

	/**
	 * Overriding execute from PSObjects
	 */
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer buffer,
			int index, int endPage) {
		int position = index;
		// The procedure is expected on top, with the count beneath it.
		PSObjects procObject = executionEnvironment.getOperandStack().pop();
		PSObjects intObject = executionEnvironment.getOperandStack().pop();

		// If either operand is null, nothing is pushed and the position is returned unchanged.
		if (null == procObject || null == intObject) {
			return position;
		}

		// Operands of any other types are dropped with no error pushed.
		if (PSObjectTypes.ARRAY_TYPE == procObject.getType() && PSObjectTypes.INTEGER_TYPE == intObject.getType()) {

			PSArrayObject procedure = (PSArrayObject) procObject;
			int timesToRepeat = ((PSIntegerObject) intObject).getIntegerValue();

			int repeatCounter = 0;
			// The early-exit flag is checked before each run, so a body that sets it stops the
			// loop; a count of zero or less runs nothing.
			while (!executionEnvironment.getEarlyExit() && repeatCounter < timesToRepeat) {
				position = procedure.execute(executionEnvironment, parserData, buffer, position, endPage);
				repeatCounter++;
			}
			// The flag is cleared here so it does not stay set after this operator returns; it is
			// cleared even when the loop never ran.
			executionEnvironment.setEarlyExit(false);
		}
		return position;
	}

	/**
	 * Overriding doClone from PSObjects
	 */
	@Override
	public PSObjects doClone() {
		PSObjects psObj = new OperatorRepeat();
		psObj.setAttribute(getAttribute());
		return psObj;
	}
}
