/*
 * Implements roll by popping a count n and a shift j, then rotating the top n operand stack
 * entries by j positions. It takes the entries off into a linked list, rotates the list and pushes
 * the entries back. The buffer position is never changed.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;
import java.util.LinkedList;

public class OperatorRoll extends PSOperatorObject {

	public OperatorRoll() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjectAttribute.EXECUTABLE);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer buffer,
			int index, int endPage) {

		// The shift j is on top, with the count n beneath it.
		PSObjects o2 = executionEnvironment.getOperandStack().pop();
		PSObjects o1 = executionEnvironment.getOperandStack().pop();

		// Null or non-integer operands end the operator with both already popped and nothing
		// pushed.
		if (null == o1 || null == o2) {
			// need to throw error here
			return index;
		}

		PSObjectTypes type2 = o2.getType();
		PSObjectTypes type1 = o1.getType();

		if (PSObjectTypes.INTEGER_TYPE != type2 || PSObjectTypes.INTEGER_TYPE != type1) {
			// need to throw error here
			return index;
		}

		PSIntegerObject j = (PSIntegerObject) o2;
		PSIntegerObject n = (PSIntegerObject) o1;

		if (null == j || null == n) {
			// need to throw error here
			return index;
		}

		int numElements = n.getIntegerValue();
		// A count of zero or less is ignored after the two operands have been consumed.
		if (0 >= numElements) {
			return index;
		}

		int shifts = j.getIntegerValue();
		// Shifting by a multiple of n leaves the order unchanged, so only the remainder is
		// applied; with n 3, j 4 gives one shift and j -4 gives one shift the other way.
		int numShifts = Math.abs(shifts) % Math.abs(numElements);
		if (0 == numShifts) {
			return index;
		}

		// Load n elements onto a linked list
		LinkedList<PSObjects> elements = new LinkedList<PSObjects>();

		// The list's head is the former top of the stack and its tail is the deepest of the n
		// entries.
		for (int i = 0; i < numElements; i++) {
			PSObjects pObj = executionEnvironment.getOperandStack().pop();
			elements.addLast(pObj);
		}

		// A positive j moves the head to the tail each time; with a b c (c on top), n 3 and j 1,
		// the list [c b a] becomes [b a c].
		if (0 < shifts) {
			// positive	
			for (int k = 0; k < numShifts; k++) {
				PSObjects curHead = elements.peekFirst();
				elements.pollFirst();
				elements.addLast(curHead);
			}

		} else {
			// negative
			for (int k = 0; k < numShifts; k++) {
				PSObjects curTail = elements.peekLast();
				elements.pollLast();
				elements.addFirst(curTail);
			}
		}

		// Load n elements back onto the stack
		for (int i = 0; i < numElements; i++) {
			// Pushing from the tail leaves the list head on top, so [b a c] becomes the stack c a
			// b with b on top.
			executionEnvironment.getOperandStack().push(elements.peekLast());
			elements.pollLast();
		}

		return index;
	}

	@Override
	public PSObjects doClone() {
		PSObjects psObj = new OperatorRoll();
		psObj.setAttribute(getAttribute());
		return psObj;
	}

}
