package com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.ColorValues;

import java.nio.MappedByteBuffer;

/**
 * GL2 Operator LB. Read data until the terminating control code is read.
 * 
 *
 */
public class GL2OperatorLB
{

	private GL2OperatorLB()
	{

	}

	/**
	 * Process GL2 Operator LB<br>
	 * This parses the data which provides an alphanumeric character(s) to be drawn and terminated with a control code
	 * character. It also check for page color mode.
	 * 
	 * @param byteBuffer
	 * @param graphicsState
	 * @param presentPosition
	 * @param controlCode
	 * @param parserData
	 * @return positionToMoveBuffer
	 */

	public static int process(MappedByteBuffer byteBuffer, GraphicsState graphicsState, int presentPosition,
			byte controlCode, ParserData parserData)
	{
		// In quick-parse mode the page color check is skipped and only the label bytes are passed
		// over.
		String quickParse = parserData.get("QuickParse").toString();
		boolean isQuickParse = Boolean.parseBoolean(quickParse);
		int positionToMoveBuffer = presentPosition;
		byte nextByte;
		ColorValues cv = graphicsState.getPenColor();
		if (!isQuickParse)
		{
			if (cv.isColor())
			{
				parserData.getPageInfo().setPageColorMode("Color");
			}
			else if (!parserData.getPageInfo().getPageColorMode().equals("Color"))
			{
				parserData.getPageInfo().setPageColorMode("Mono");
			}
		}
		// The returned position is at the control code itself, not past it, or at the limit if
		// none follows. Example: two label bytes then the code gives presentPosition + 2.
		do
		{
			nextByte = byteBuffer.get(positionToMoveBuffer);
			if (nextByte == controlCode)
			{
				break;
			}
			else
			{
				positionToMoveBuffer++;
			}
		}
		while (positionToMoveBuffer < byteBuffer.limit());
		return positionToMoveBuffer;
	}
}
