/*
 * Operator object for currentdict: execute wraps the top dictionary of the shared dictionary stack
 * in a PSDictionaryObject and pushes it on the operand stack, returning the buffer index
 * unchanged; doClone returns a fresh instance with the same attribute.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.Dictionary;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.DictionaryStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

/**
 * Implements currentdict: pushes the dictionary on top of the dictionary stack.
 */
public class OperatorCurrentdict extends PSOperatorObject {

	public OperatorCurrentdict() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment,
			ParserData parserData, MappedByteBuffer buffer, int index, int endPage) {

		// The dictionary stack has no peek, so the top is popped and pushed back. An empty stack
		// pushes nothing.
		DictionaryStack dictionaryStack = executionEnvironment.getDictionaryStack();
		Dictionary dictionary = dictionaryStack.pop();
		if (null != dictionary) {
			// The same reference goes back on the dictionary stack before anything is pushed, so
			// the dictionary stack's depth and order are as before the call.
			dictionaryStack.push(dictionary);
			// Only the non-null case reaches this push, so the operand stack never receives a
			// wrapper around null.
			executionEnvironment.getOperandStack().push(new PSDictionaryObject(dictionary));
		}

		// Nothing is read from the buffer, so the index comes back as given.
		return index;
	}
	
	@Override
	public PSObjects doClone() {
		PSObjects psObj = new OperatorCurrentdict();
		psObj.setAttribute(getAttribute());
		
		return psObj;
	}
}
