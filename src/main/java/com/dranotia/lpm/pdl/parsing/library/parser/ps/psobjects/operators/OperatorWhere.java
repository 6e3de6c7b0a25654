/*
 * Looks up a name popped from the operand stack on the dictionary stack and reports whether any
 * dictionary there defines it. On a hit it pushes that dictionary, wrapped as a literal dictionary
 * object, and then true; on a miss it pushes only false.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.Dictionary;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorWhere extends PSOperatorObject {
	public OperatorWhere() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjectAttribute.EXECUTABLE);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer buffer,
		int index, int endPage) {
		// A null result means the pop yielded nothing; the method then returns 0 instead of the
		// incoming index.
		PSObjects keyObject = executionEnvironment.getOperandStack().pop();
		if (null == keyObject) {
			return 0;
		}
		// An operand of any other type is still consumed but nothing is pushed, so the stack ends
		// one element shorter.
		if (PSObjectTypes.NAME_TYPE == keyObject.getType()) {
			Dictionary dict = executionEnvironment.getDictionaryStack().getDictionaryContainingKey(((PSNameObject) keyObject).getObjectName());
			if (null != dict) {
				PSDictionaryObject dictObject = new PSDictionaryObject(dict);
				PSBooleanObject boolObject = new PSBooleanObject(true);
				// This push order leaves true on top with the dictionary just beneath it.
				executionEnvironment.getOperandStack().push(dictObject);
				executionEnvironment.getOperandStack().push(boolObject);
			} else {
				PSBooleanObject boolObject = new PSBooleanObject(false);
				executionEnvironment.getOperandStack().push(boolObject);
			}
		}

		return index;
	}

	@Override
	public PSObjects doClone() {
		PSObjects psObj = new OperatorWhere();

		psObj.setAttribute(getAttribute());

		return psObj;
	}
}
