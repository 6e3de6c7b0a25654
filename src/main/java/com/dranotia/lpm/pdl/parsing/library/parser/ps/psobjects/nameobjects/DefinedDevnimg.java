/*
 * Handles the devnimg operator as an executable name. It first pops a bits-per-component value off
 * the operand stack and records the current page as Color or Mono. It then skips the inline image
 * data that follows in the mapped buffer. execute stores the environment in a field before either
 * step, because the stack lookup reads it from there. The skip stops right after a literal
 * %%EndBinary comment if one opens the data; otherwise it scans byte by byte for a fixed end key.
 * The returned offset lies just past whatever ended the data, or at endPage, so the caller resumes
 * parsing there.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNullObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

public class DefinedDevnimg extends PSNameObject {

	private final String nameOfObject;
	/**
	 * Assigned on every execute call and null before the first one, so the private helpers may
	 * only run from inside execute.
	 */
	private ExecutionEnvironment executionEnvironment;

	/**
	 * Rebuilt by assignEndOfImageDataHexBytes on every cut; its length sets how many bytes each
	 * scan step reads and compares.
	 */
	private byte[] endOfImageDataKey;
	private int endOfImageDataKeyLength;

	public DefinedDevnimg() {
		setType(PSObjects.PSObjectTypes.NAME_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);

		nameOfObject = "devnimg";

		endOfImageDataKey = null;
		endOfImageDataKeyLength = 0;
		executionEnvironment = null;
	}

	@Override
	public String getObjectName() {
		return nameOfObject;
	}

	/**
	 * Returns the buffer offset after the image data. The colour step consumes operand stack
	 * objects but does not touch the buffer position.
	 */
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer buffer,
			int index, int endPage) {

		int position = index;

		this.executionEnvironment = executionEnvironment;

		setColorOrMonoOnCurrentPage(parserData);

		position = cutImageOutOfTheBuffer(buffer, position, endPage);

		return position;
	}

	private void setColorOrMonoOnCurrentPage(ParserData parserData) {

		int bpc = getBitsPerComponentFromOperandStack();

		// A bpc above 1 marks the page Color. A bpc of 1 or less marks it Mono only if no earlier
		// image already made it Color. For example, an 8-bit image followed by a 1-bit image
		// leaves the page Color.
		if (1 < bpc) {
			// image is color
			parserData.getPageInfo().setPageColorMode("Color");
		} else {
			// Check if the current page has already set the color mode as
			// color. In this case - do not change it
			if (!parserData.getPageInfo().getPageColorMode().equals("Color")) {
				parserData.getPageInfo().setPageColorMode("Mono");
			}
		}
	}

	private int cutImageOutOfTheBuffer(MappedByteBuffer buffer, int index, int endPage) {

		assignEndOfImageDataHexBytes();

		boolean moreBitmapData = true;
		int position = index;

		// Check for a %%EndBinary comment right at the start
		{
			// Reads at most 11 bytes. If fewer remain, the tail of the array stays zero, so the
			// text cannot equal the comment and the key scan runs instead.
			byte[] endBinary = new byte[11];

			buffer.position(position);
			buffer.get(endBinary, 0, Math.min(11, buffer.remaining()));

			String sEndBinary = new String(endBinary, Charset.forName("UTF-8"));

			char[] mySEndBinary = { '%', '%', 'E', 'n', 'd', 'B', 'i', 'n', 'a', 'r', 'y' };

			String endBinaryComment = new String(mySEndBinary);

			if (sEndBinary.equals(endBinaryComment)) {
				position += mySEndBinary.length;
				moreBitmapData = false;
			}
		}

		String sEndOfImageDataKey = new String(endOfImageDataKey, Charset.forName("UTF-8"));
		byte[] endOfImage = new byte[endOfImageDataKeyLength];
		String sEndOfImage;

		// Each pass reads one key-length window at position. The loop stops on a match with
		// position just past the key, or when fewer than key-length bytes remain before endPage,
		// in which case it returns endPage.
		while (moreBitmapData) {

			// Check for end of image key

			buffer.position(position);
			buffer.get(endOfImage, 0, Math.min(endOfImageDataKeyLength, buffer.remaining()));

			sEndOfImage = new String(endOfImage, Charset.forName("UTF-8"));

			// Checked after the read, so a short final window is never compared. Example: key
			// length 4, endPage 100, position 97 gives 4 > 3, so the result is 100.
			if (endOfImageDataKeyLength > (endPage - position)) {
				// the rest of the buffer is smaller so no End Image Marker
				position = endPage;
				moreBitmapData = false;
			} else if (!sEndOfImage.equals(sEndOfImageDataKey)) {
				// not the end of the data
				position++;
			} else {
				position += endOfImageDataKeyLength;
				moreBitmapData = false;
			}
		}

		return position;
	}

	private void assignEndOfImageDataHexBytes() {

		if (null != endOfImageDataKey) {
			endOfImageDataKey = null;
		}

		byte[] endOfBitmapData = { 0x7e, 0x3e, 0x0D, 0x0A };

		endOfImageDataKey = endOfBitmapData;
		endOfImageDataKeyLength = endOfBitmapData.length;

	}

	/**
	 * Pops objects until it finds a bits-per-component value, starting from 1 as the default.
	 * Popped objects are not pushed back. A dictionary supplies its integer "BC" entry, or else
	 * its "BitsPerComponent" entry. A null or PSNullObject pop ends the search with the current
	 * value.
	 */
	private int getBitsPerComponentFromOperandStack() {

		int bpc = 1;

		boolean continueToSearch = true;

		OperandStack operandStack = executionEnvironment.getOperandStack();

		PSObjects currentObject = null;
		PSObjects previousObject = null;

		while (continueToSearch) {

			// previousObject is the object popped one step earlier, the one that sat above the
			// current object on the stack. With "/BitsPerComponent 8" on the stack, 8 is popped
			// first and then the name, giving bpc 8.
			previousObject = currentObject;
			currentObject = operandStack.pop();

			// An empty stack gives a PSNullObject, which ends the search too.
			if (null == currentObject || currentObject instanceof PSNullObject) {
				continueToSearch = false;
				continue;
			}

			PSObjects.PSObjectTypes objectType = currentObject.getType();

			if (PSObjects.PSObjectTypes.DICT_TYPE == objectType) {

				// get the bpc - parameter out of this dictionary
				PSObjects bcObject = ((PSDictionaryObject) currentObject).getDictionaryValue().get("BC");

				if (null == bcObject) {
					// BC was not found - lets look for BitsPerComponent
					bcObject = ((PSDictionaryObject) currentObject).getDictionaryValue().get("BitsPerComponent");
				}

				// A present but non-integer entry does not end the search, so deeper stack entries
				// are examined.
				if (null != bcObject) {
					if (PSObjects.PSObjectTypes.INTEGER_TYPE == bcObject.getType()) {
						bpc = ((PSIntegerObject) bcObject).getIntegerValue();
						continueToSearch = false;
					}
				}

			} else if (PSObjects.PSObjectTypes.NAME_TYPE == objectType) {
				// get the parameter bpc out of the previous Object
				String objectName = ((PSNameObject) currentObject).getObjectName();

				// contains matches substrings, so any name holding "BC" counts. The search stops
				// here even when the previous object is missing or not an integer, leaving bpc at
				// 1.
				if (objectName.contains("BC") || objectName.contains("BitsPerComponent")) {
					if (null != previousObject) {
						if (PSObjects.PSObjectTypes.INTEGER_TYPE == previousObject.getType()) {
							bpc = ((PSIntegerObject) previousObject).getIntegerValue();
						}
					}
					continueToSearch = false;
				}

			}

		}

		return bpc;

	}

	/**
	 * The copy keeps only the attribute; the key and environment fields start empty, and execute
	 * fills them again.
	 */
	@Override
	public PSObjects doClone() {
		PSObjects psObj = new DefinedDevnimg();
		psObj.setAttribute(this.getAttribute());
		return psObj;
	}

}
