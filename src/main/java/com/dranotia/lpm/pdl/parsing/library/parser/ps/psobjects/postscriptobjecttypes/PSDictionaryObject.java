/*
 * Wraps a dictionary reference as an operand. When its attribute is literal, executing it pushes
 * this object onto the operand stack and leaves the position unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.Dictionary;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;

import java.nio.MappedByteBuffer;

public class PSDictionaryObject extends PSObjects {
	public PSDictionaryObject() {

	}

	public PSDictionaryObject(Dictionary dict) {
		setType(PSObjectTypes.DICT_TYPE);
		setAttribute(PSObjectAttribute.LITERAL);

		// Stores the reference, not a copy, so this object and any other holder of the dictionary
		// see the same entries.
		dictionaryValue = dict;
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer buffer,
		int index, int endPage) {
		if (getAttribute() == PSObjectAttribute.LITERAL) {
			OperandStack operandStack = executionEnvironment.getOperandStack();
			operandStack.push(this);
		}
		return index;
	}

	public Dictionary getDictionaryValue() {
		return dictionaryValue;
	}

	@Override
	public PSObjects doClone() {
		// The clone shares the same dictionary and copies the attribute.
		PSObjects psObj = new PSDictionaryObject(dictionaryValue);
		psObj.setAttribute(getAttribute());
		return psObj;
	}

	private Dictionary dictionaryValue;
}
