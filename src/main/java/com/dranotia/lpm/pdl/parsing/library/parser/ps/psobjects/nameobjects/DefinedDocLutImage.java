/*
 * Handles the doclutimage operator. It marks the page Color or Mono from an integer "bpc" found on
 * the dictionary stack. It then skips the image data that follows in the mapped buffer, scanning
 * for an end key picked from the string under "s". execute stores the environment first, since
 * both helpers read the dictionary stack through that field. The returned offset is just past the
 * matched key, or endPage when the key cannot fit in the bytes that remain.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.DictionaryStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSStringObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

public class DefinedDocLutImage extends PSNameObject {

	private final String nameOfObject;
	/**
	 * Null until execute runs; the helpers assume it has been set.
	 */
	private ExecutionEnvironment executionEnvironment;

	private byte[] endOfImageDataKey;
	private int endOfImageDataKeyLength;

	public DefinedDocLutImage() {
		setType(PSObjects.PSObjectTypes.NAME_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);

		nameOfObject = "doclutimage";

		endOfImageDataKey = null;
		endOfImageDataKeyLength = 0;
		executionEnvironment = null;
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer buffer,
			int index, int endPage) {

		int position = index;

		this.executionEnvironment = executionEnvironment;

		setColorOrMonoOnCurrentPage(parserData);

		position = cutImageOutOfTheBuffer(buffer, position, endPage);

		return position;
	}

	@Override
	public String getObjectName() {
		return nameOfObject;
	}

	/**
	 * Unlike the graphic-state check used elsewhere, only the "bpc" entry decides here. A lookup
	 * miss or a non-integer entry leaves bpc at 1.
	 */
	private void setColorOrMonoOnCurrentPage(ParserData parserData) {

		String bpcId = "bpc";

		PSIntegerObject integerObject = null;

		DictionaryStack dictionaryStack = executionEnvironment.getDictionaryStack();

		PSObjects bpcObject = dictionaryStack.get(bpcId);

		if (null != bpcObject) {
			if (PSObjects.PSObjectTypes.INTEGER_TYPE == bpcObject.getType()) {
				integerObject = (PSIntegerObject) bpcObject;
			}
		}

		// Only a positive integer replaces the default. For example, a bpc of 0 stays 1 and marks
		// the page Mono unless it is already Color.
		int bpc = 1;

		if (null != integerObject) {
			if (0 < integerObject.getIntegerValue()) {
				bpc = integerObject.getIntegerValue();
			}
		}

		if (1 < bpc) {
			parserData.getPageInfo().setPageColorMode("Color");
		} else {
			// Check if the current page has already set the color mode as
			// color. In this case - do not change it
			if (!parserData.getPageInfo().getPageColorMode().equals("Color")) {
				parserData.getPageInfo().setPageColorMode("Mono");
			}
		}
	}

	/**
	 * Scans forward one byte per pass from index. It returns the offset after the first full key
	 * match, or endPage when fewer than key-length bytes are left.
	 */
	private int cutImageOutOfTheBuffer(MappedByteBuffer buffer, int index, int endPage) {

		assignEndOfImageDataHexBytes();

		boolean moreBitmapData = true;
		int position = index;

		String sEndOfImageDataKey = new String(endOfImageDataKey, Charset.forName("UTF-8"));
		byte[] endOfImage = new byte[endOfImageDataKeyLength];
		String sEndOfImage;

		while (moreBitmapData) {

			// Check for end of image key

			buffer.position(position);
			buffer.get(endOfImage, 0, Math.min(endOfImageDataKeyLength, buffer.remaining()));

			sEndOfImage = new String(endOfImage, Charset.forName("UTF-8"));

			// Example: key length 5, endPage 20, position 16 gives 5 > 4, so the result is 20.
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

	/**
	 * The key depends on the "s" string. A missing or non-string entry selects the default branch.
	 */
	private void assignEndOfImageDataHexBytes() {

		String sId = "s";

		String filterProcedureName = "";

		DictionaryStack dictionaryStack = executionEnvironment.getDictionaryStack();

		PSObjects filterObject = dictionaryStack.get(sId);
		if (null != filterObject) {
			if (PSObjects.PSObjectTypes.STRING_TYPE == filterObject.getType()) {
				PSStringObject stringObject = (PSStringObject) filterObject;
				filterProcedureName = stringObject.getstring();
			}
		}

		if (null != endOfImageDataKey) {
			endOfImageDataKey = null;
		}

		// Substring tests are tried in order and the earliest match wins. The binary and ascii
		// variants differ in key length, so endOfImageDataKeyLength must be set together with the
		// array.
		if (filterProcedureName.contains("setup1binaryproc")) {
			byte[] endOfBitmapData = { 0x0D, 0x0A, 0x0D, 0x0A };
			endOfImageDataKey = endOfBitmapData;
			endOfImageDataKeyLength = endOfBitmapData.length;
		} else if (filterProcedureName.contains("setup1asciiproc")) {
			byte[] endOfBitmapData = { 0x20, 0x5a, 0x0D, 0x0A };
			endOfImageDataKey = endOfBitmapData;
			endOfImageDataKeyLength = endOfBitmapData.length;
		} else if (filterProcedureName.contains("setup2binaryproc")) {
			byte[] endOfBitmapData = { (byte) 0x80, 0x20, 0x5a, 0x0D, 0x0A };
			endOfImageDataKey = endOfBitmapData;
			endOfImageDataKeyLength = endOfBitmapData.length;
		} else if (filterProcedureName.contains("setup2asciiproc")) {
			byte[] endOfBitmapData = { 0x7e, 0x3e, 0x20, 0x5a, 0x0D, 0x0A };
			endOfImageDataKey = endOfBitmapData;
			endOfImageDataKeyLength = endOfBitmapData.length;
		} else if (filterProcedureName.contains("setup1binarydecodeproc")) {
			byte[] endOfBitmapData = { 0x0D, 0x0A, 0x0D, 0x0A };
			endOfImageDataKey = endOfBitmapData;
			endOfImageDataKeyLength = endOfBitmapData.length;
		} else if (filterProcedureName.contains("setup1asciidecodeproc")) {
			byte[] endOfBitmapData = { 0x20, 0x5a, 0x0D, 0x0A };
			endOfImageDataKey = endOfBitmapData;
			endOfImageDataKeyLength = endOfBitmapData.length;
		} else {
			// Try this one as default
			byte[] endOfBitmapData = { 0x0D, 0x0A, 0x0D, 0x0A };
			endOfImageDataKey = endOfBitmapData;
			endOfImageDataKeyLength = endOfBitmapData.length;
		}

	}

	/**
	 * Only the attribute carries over; the other fields are rebuilt by execute.
	 */
	@Override
	public PSObjects doClone() {
		PSObjects psObj = new DefinedDocLutImage();
		psObj.setAttribute(this.getAttribute());
		return psObj;
	}

}
