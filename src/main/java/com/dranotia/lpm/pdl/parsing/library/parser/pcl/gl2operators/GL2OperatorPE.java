package com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.ColorValues;

import java.nio.MappedByteBuffer;

/**
 * GL2 Operator PE. Skips until the semicolon is present in the stream.
 * 
 *
 */
public class GL2OperatorPE
{

	private GL2OperatorPE()
	{

	}

	/**
	 * Process GL2 PE. <br>
	 * This method checks for page color mode. It reads and skip the bytes until it reaches the semicolon.
	 * 
	 * @param byteBuffer
	 * @param parserData
	 * @param graphicsState
	 * @param presentPosition
	 * @return positionToMoveBuffer
	 */
	public static int process(MappedByteBuffer byteBuffer, ParserData parserData, GraphicsState graphicsState,
			int presentPosition)
	{
		String quickParse = parserData.get("QuickParse").toString();
		boolean isQuickParse = Boolean.parseBoolean(quickParse);
		int positionToMoveBuffer = presentPosition;
		byte nextByte;
		boolean isSemiColonPresent = false;
		// The returned position is at the semicolon, not past it, or at the limit if none follows.
		// The first byte is read before the limit is checked.
		do
		{
			nextByte = byteBuffer.get(positionToMoveBuffer);
			// 59 is the semicolon character
			if (59 == nextByte)
			{
				isSemiColonPresent = true;
			}
			else
			{
				positionToMoveBuffer++;
			}
		}
		while (!isSemiColonPresent && positionToMoveBuffer < byteBuffer.limit());
		// The color check runs after the scan and is skipped in quick-parse mode. A null pen color
		// leaves the mode unchanged.
		if (!isQuickParse)
		{
			ColorValues cv = graphicsState.getPenColor();
			if ( cv != null)
			{
				if (cv.isColor())
				{
					parserData.getPageInfo().setPageColorMode("Color");
				}
				else if (!parserData.getPageInfo().getPageColorMode().equals("Color") )
				{
					parserData.getPageInfo().setPageColorMode("Mono");
				}
			}
		}
		return positionToMoveBuffer;
	}
}
