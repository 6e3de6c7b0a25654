/*
 * Operator object that the interpreter runs for the array-closing token: execute works only on the
 * operand stack of the given ExecutionEnvironment and returns the buffer index unchanged, and
 * doClone gives a fresh instance with the same attribute.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSArrayObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;
import java.util.LinkedList;

/**
 * Implements ]: collects the operands above the topmost mark into a literal array.
 */
public class OperatorCloseArray extends PSOperatorObject {

	public OperatorCloseArray() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment,
			ParserData parserData, MappedByteBuffer buffer, int index, int endPage) {

		OperandStack operandStack = executionEnvironment.getOperandStack();
		// countToMark leaves the operands in place and pushes their count on top, so the next pop
		// yields that count; with a mark followed by 1 2 3 on the stack it pushes 3.
		operandStack.countToMark();
		int count = ((PSIntegerObject) operandStack.pop()).getIntegerValue();

		// The topmost operand is the last element, so each one popped goes to the front.
		LinkedList<PSObjects> elements = new LinkedList<>();
		for (int i = 0; i < count; i++) {
			// With 1 2 3 above the mark, 3 is popped first and put at the front, then 2, then 1,
			// giving the list 1 2 3.
			elements.addFirst(operandStack.pop());
		}
		// the mark
		operandStack.pop();
		operandStack.push(new PSArrayObject(elements, false));

		// The index is returned unchanged because this operator consumes no input from the buffer.
		return index;
	}
	
	@Override
	public PSObjects doClone() {
		// The attribute is copied so the clone keeps whatever attribute the original carries, not
		// only the one set in the constructor.
		PSObjects psObj = new OperatorCloseArray();
		psObj.setAttribute(getAttribute());
		
		return psObj;
	}
}
