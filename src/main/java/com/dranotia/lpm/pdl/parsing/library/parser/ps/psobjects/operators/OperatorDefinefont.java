/*
 * Registers a font dictionary in the font directory under a string or name key, then leaves the
 * dictionary on the operand stack as the result. The key is the lower operand and the dictionary
 * the top one. Every check that fails returns the read position without pushing anything back.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.Dictionary;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSStringObject;

import java.nio.MappedByteBuffer;

public class OperatorDefinefont extends PSOperatorObject {

	public OperatorDefinefont() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment,
			ParserData parserData, MappedByteBuffer buffer, int index, int endPage) {
		// Top of stack is the font dictionary, and the object under it is the key.
		PSObjects fontObject = executionEnvironment.getOperandStack().pop();
		PSObjects keyObject = executionEnvironment.getOperandStack().pop();

		if ((null == fontObject) || (null == keyObject)) {
			return index;
		}

		// Only a dictionary can be registered; any other object is dropped along with the key.
		if (PSObjectTypes.DICT_TYPE != fontObject.getType()) {
			return index;
		}

		if ((PSObjectTypes.STRING_TYPE != keyObject.getType())
				&& (PSObjectTypes.NAME_TYPE != keyObject.getType())) {
			return index;
		}

		// The directory is reached through the dictionary stack, not taken from the operands.
		Dictionary fontDirectory = executionEnvironment.getDictionaryStack()
				.getFontDirectory();

		// String keys are stored under their text and name keys under their object name, so both
		// forms land in the same directory.
		if (PSObjectTypes.STRING_TYPE == keyObject.getType()) {
			fontDirectory.add(((PSStringObject) keyObject).getstring(),
					fontObject);
		} else {
			fontDirectory.add(((PSNameObject) keyObject).getObjectName(),
					fontObject);
		}

		// The font dictionary is the result.
		executionEnvironment.getOperandStack().push(fontObject);
		return index;
	}

	@Override
	public PSObjects doClone() {
		// The clone is a new operator that keeps this object's attribute.
		PSObjects psObj = new OperatorDefinefont();
		psObj.setAttribute(getAttribute());
		
		return psObj;
	}
}
