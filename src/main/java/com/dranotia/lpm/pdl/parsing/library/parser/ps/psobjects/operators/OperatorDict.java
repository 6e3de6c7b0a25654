/*
 * Builds a new, empty dictionary object from an integer operand and pushes it on the operand
 * stack.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.Dictionary;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorDict extends PSOperatorObject{

	public OperatorDict() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment,
			ParserData parserData, MappedByteBuffer buffer, int index, int endPage) {

		OperandStack operandStack = executionEnvironment.getOperandStack();

		// Only the type of the popped size operand is tested below; its value is not passed to the
		// Dictionary.
		PSObjects o = operandStack.pop();// size of the dictionary

		// An empty stack leaves nothing to build, so the read position comes back untouched.
		if (null == o) {
			return index;
		}

		// A non-integer operand is consumed and nothing is pushed; for 10 dict, a
		// PSDictionaryObject wrapping a fresh Dictionary ends on top.
		if (PSObjectTypes.INTEGER_TYPE == o.getType()) {
			Dictionary d = new Dictionary();
			PSDictionaryObject dictObject = new PSDictionaryObject(d);
			operandStack.push(dictObject);
		}

		return index;
	}

	@Override
	public PSObjects doClone() {
		// The clone is a new operator that keeps this object's attribute.
		PSObjects psObj = new OperatorDict();
		psObj.setAttribute(getAttribute());
		
		return psObj;
	}
}
