package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSStringObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

/**
 * This class represents the readline PostScript operator
 * 
 */
public class OperatorReadline extends PSOperatorObject {
	/**
	 * Default constructor
	 */
	public OperatorReadline() {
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
		PSObjects stringObject = executionEnvironment.getOperandStack().pop();
		PSObjects fileObject = executionEnvironment.getOperandStack().pop();

		if (stringObject != null && fileObject != null) {

			if (PSObjectTypes.STRING_TYPE == stringObject.getType()
					&& PSObjectTypes.FILE_TYPE == fileObject.getType()) {
				// get length
				int maxToRead = ((PSStringObject) stringObject).getStrLength();
				int currentlyRead = 0;

				// we want to get the string representation of the byte data, so store
				// directly to stringBuilder
				StringBuilder buff = new StringBuilder();
				byte d = buffer.get(position);
				position++;
				while (d != 0x0D && d != 0x0A && currentlyRead < maxToRead && (endPage - position) > 0) {

					String str = new String(new byte[] { d }, Charset.forName("UTF-8"));
					buff.append(str);
					currentlyRead++;
					d = buffer.get(position);
					position++;
				}

				// The last byte of the data ends a line that has no terminator.
				if (d != 0x0D && d != 0x0A && currentlyRead < maxToRead && (endPage - position) == 0) {
					buff.append(new String(new byte[] { d }, Charset.forName("UTF-8")));
				}
				String stringFromFile = buff.toString();

				if (d == 0x0D && (endPage - position) > 0 && 0x0A == buffer.get(position)) {
					position++;
				}

				if (d == 0x0D || d == 0x0A) {
					// return true
					PSStringObject readStringObject = new PSStringObject(stringFromFile, stringFromFile.length());
					PSBooleanObject booleanObject = new PSBooleanObject(true);
					executionEnvironment.getOperandStack().push(readStringObject);
					executionEnvironment.getOperandStack().push(booleanObject);

				} else {
					// there is no line end character. end of file still reached or end of buffer
					// reached
					if ((endPage - position) == 0) {
						// return string, false
						PSStringObject readStringObject = new PSStringObject(stringFromFile, stringFromFile.length());
						PSBooleanObject booleanObject = new PSBooleanObject(false);
						executionEnvironment.getOperandStack().push(readStringObject);
						executionEnvironment.getOperandStack().push(booleanObject);

					} else {
						// throw rangecheck error
						PSNameObject errorObject = new PSNameObject("rangecheck");
						executionEnvironment.getOperandStack().push(errorObject);
					}
				}

			} else {
				// throw ioerror
				PSNameObject errorObject = new PSNameObject("ioerror");
				executionEnvironment.getOperandStack().push(errorObject);
			}
		}
		return position;
	}

	/**
	 * Overriding doClone from PSObjects
	 */
	@Override
	public PSObjects doClone() {
		PSObjects psObj = new OperatorReadline();
		psObj.setAttribute(getAttribute());
		return psObj;
	}
}
