/*
 * Represents a PostScript name. A literal name pushes itself onto the operand stack. An executable
 * name, the default from the value constructor, is looked up on the dictionary stack, and the
 * value found is executed in its place; the position that value returns becomes the result.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.LexError;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;

import java.nio.MappedByteBuffer;

public class PSNameObject extends PSObjects {
	public PSNameObject() {

	}

	public PSNameObject(String nameOfObject) {
		setType(PSObjectTypes.NAME_TYPE);
		setAttribute(PSObjectAttribute.EXECUTABLE);

		this.nameOfObject = nameOfObject;
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer buffer,
		int index, int endPage) {
		int position = index;
		if (getAttribute() == PSObjectAttribute.LITERAL) {
			executionEnvironment.getOperandStack().push(this);
		} else {
			// An undefined name is skipped without any error, and the position comes back
			// unchanged.
			PSObjects dictLookupValue = executionEnvironment.getDictionaryStack().get(nameOfObject);
			if (null != dictLookupValue) {
				try {
					position = dictLookupValue.execute(executionEnvironment, parserData, buffer, position, endPage);
				} catch (Exception e) {
					parserData.setErrorMessage(LexError.getErrorCode(LexError.PSError.PS_INTERNAL_ERROR),
						"PS datastream parsing failed. Error - " + e.getMessage());
				}
			}

		}
		return position;
	}

	public String getObjectName() {
		return nameOfObject;
	}

	@Override
	public PSObjects doClone() {
		PSObjects psObj = new PSNameObject(nameOfObject);
		psObj.setAttribute(getAttribute());
		return psObj;
	}

	private String nameOfObject;
}
