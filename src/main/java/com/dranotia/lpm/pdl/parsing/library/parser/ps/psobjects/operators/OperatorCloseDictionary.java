package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.Dictionary;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

/**
 * Implements >>: collects the key and value pairs above the topmost mark into a dictionary.
 */
public class OperatorCloseDictionary extends PSOperatorObject {

	public OperatorCloseDictionary() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment,
			ParserData parserData, MappedByteBuffer buffer, int index, int endPage) {

		OperandStack operandStack = executionEnvironment.getOperandStack();
		operandStack.countToMark();
		int count = ((PSIntegerObject) operandStack.pop()).getIntegerValue();

		// The value is above its key. A pair whose key is not a name is dropped; an odd operand
		// left at the bottom is dropped with the mark.
		Dictionary dictionary = new Dictionary();
		for (int i = 0; i + 1 < count; i += 2) {
			PSObjects value = operandStack.pop();
			PSObjects key = operandStack.pop();
			if (PSObjects.PSObjectTypes.NAME_TYPE == key.getType()) {
				dictionary.add(((PSNameObject) key).getObjectName(), value);
			}
		}
		if (count % 2 == 1) {
			operandStack.pop();
		}
		// the mark
		operandStack.pop();
		operandStack.push(new PSDictionaryObject(dictionary));

		return index;
	}
	
	@Override
	public PSObjects doClone() {
		PSObjects psObj = new OperatorCloseDictionary();
		psObj.setAttribute(getAttribute());
		
		return psObj;
	}
}
