/*
 * Handles the Gi85 operator. It marks the page Color or Mono from the graphic state's colour flag.
 * It then skips the image data in the mapped buffer by scanning for a fixed six-byte end key,
 * returning the offset after the key or endPage when no full key fits.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

public class DefinedGi85 extends PSNameObject {

	/**
	 * Returned by getObjectName and assigned only in the constructor.
	 */
	String nameOfObject;
	private ExecutionEnvironment executionEnvironment;

	private byte[] endOfImageDataKey;
	private int endOfImageDataKeyLength;

	public DefinedGi85() {
		setType(PSObjects.PSObjectTypes.NAME_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);

		nameOfObject = "Gi85";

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
	 * A set colour flag forces Color. Otherwise Mono is written only if the page is not already
	 * Color, so one colour image keeps the page Color.
	 */
	private void setColorOrMonoOnCurrentPage(ParserData parserData) {

		if (executionEnvironment.getGraphicState().getColor()) {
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

		String sEndOfImageDataKey = new String(endOfImageDataKey, Charset.forName("UTF-8"));
		byte[] endOfImage = new byte[endOfImageDataKeyLength];
		String sEndOfImage;

		while (moreBitmapData) {

			// Check for end of image key

			buffer.position(position);
			buffer.get(endOfImage, 0, Math.min(endOfImageDataKeyLength, buffer.remaining()));

			sEndOfImage = new String(endOfImage, Charset.forName("UTF-8"));

			// Example: endPage 30, position 26 gives 6 > 4, so the scan ends at 30 without a
			// match.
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

		// Fixed key rebuilt on every cut, so its length is always 6 and each scan window is 6
		// bytes.
		byte[] endOfBitmapData = { 0x7e, 0x3e, 0x20, 0x47, 0x69, 0x45 };
		endOfImageDataKey = endOfBitmapData;
		endOfImageDataKeyLength = endOfBitmapData.length;

	}

	/**
	 * The clone copies only the attribute; execute supplies the environment and key.
	 */
	@Override
	public PSObjects doClone() {
		PSObjects psObj = new DefinedGi85();
		psObj.setAttribute(this.getAttribute());
		return psObj;
	}

}
