/*
 * Implements the readhexstring operator by scanning the mapped buffer from the current position
 * and collecting hexadecimal digit characters until it has twice the string operand's length or
 * reaches endPage. It pushes either a new string of those digit characters followed by a boolean,
 * or an error name. It returns the advanced buffer position so the scanner continues after the
 * consumed bytes.
 */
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
 * This class represents the readhexstring PostScript operator
 * 
 */
public class OperatorReadhexstring extends PSOperatorObject {
	/**
	 * Default constructor
	 */
	public OperatorReadhexstring() {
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
		// The string operand is expected on top of the operand stack with the file beneath it;
		// both are removed before any type check, so a type mismatch discards them.
		PSObjects stringObject = executionEnvironment.getOperandStack().pop();
		PSObjects fileObject = executionEnvironment.getOperandStack().pop();

		// If either pop yields null, nothing is pushed and the position is returned unchanged.
		if (stringObject != null && fileObject != null) {

			if (PSObjectTypes.STRING_TYPE == stringObject.getType()
					&& PSObjectTypes.FILE_TYPE == fileObject.getType()) {
				// get length
				int amountToRead = ((PSStringObject) stringObject).getStrLength() * 2;
				// Each target character takes two hex digits, so a string operand of length 5 asks
				// for 10 digits.
				int currentlyRead = 0;

				// we want to get the string representation of the byte data, so store
				// directly to stringBuilder
				StringBuilder buff = new StringBuilder();
				// Every byte read advances the position, but only 0-9, a-f and A-F count toward
				// the total, so whitespace and other bytes between digits are skipped.
				while (currentlyRead < amountToRead && (endPage - position) > 0) {
					byte currentChar = buffer.get(position);
					position++;

					// check if character is within valid hexadecimal character range
					if ((48 <= currentChar && 57 >= currentChar) || (97 <= currentChar && 102 >= currentChar)
							|| (65 <= currentChar && 70 >= currentChar)) {
						// A single ASCII digit byte decodes to exactly one character, so the
						// builder's length tracks currentlyRead.
						String str = new String(new byte[] { currentChar }, Charset.forName("UTF-8"));
						buff.append(str);
						currentlyRead++;
					}
				}

				String stringFromFile = buff.toString();

				// The pushed string holds the digit characters themselves, with length
				// amountToRead.
				if (currentlyRead == amountToRead) {

					PSStringObject readStringObject = new PSStringObject(stringFromFile, amountToRead);
					PSBooleanObject booleanObject = new PSBooleanObject(true);
					executionEnvironment.getOperandStack().push(readStringObject);
					executionEnvironment.getOperandStack().push(booleanObject);

				} else {

					// Reaching endPage after at least one digit yields the partial string and
					// false; for example, 3 of 10 digits gives a length-3 string.
					if (currentlyRead > 0) {
						PSStringObject readStringObject = new PSStringObject(stringFromFile, currentlyRead);
						PSBooleanObject booleanObject = new PSBooleanObject(false);
						executionEnvironment.getOperandStack().push(readStringObject);
						executionEnvironment.getOperandStack().push(booleanObject);

					} else {
						// throw rangecheck error
						PSNameObject errorObject = new PSNameObject("rangecheck");
						// When no digit is found before endPage, only the rangecheck name is
						// pushed, with no boolean.
						executionEnvironment.getOperandStack().push(errorObject);
					}
				}

			} else {
				// throw ioerror
				PSNameObject errorObject = new PSNameObject("ioerror");
				// With wrong operand types, the ioerror name is pushed in place of any result.
				executionEnvironment.getOperandStack().push(errorObject);
			}
		}
		// Scanning resumes from here, past every byte consumed, including the skipped ones.
		return position;
	}

	/**
	 * Overriding doClone from PSObjects
	 */
	@Override
	public PSObjects doClone() {
		// The clone is a new instance carrying this object's current attribute, so an attribute
		// changed after construction is kept.
		PSObjects psObj = new OperatorReadhexstring();
		psObj.setAttribute(getAttribute());
		return psObj;
	}
}
