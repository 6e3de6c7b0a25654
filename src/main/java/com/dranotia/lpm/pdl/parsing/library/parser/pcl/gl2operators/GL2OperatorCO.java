package com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators;

import java.nio.MappedByteBuffer;

/**
 * GL2 Operator CO. Comment operator.
 * 
 *
 */
public class GL2OperatorCO
{

	private GL2OperatorCO()
	{
	}

	/**
	 * Process Comment <br>
	 * Skips the comments in the byte stream, up to and including the closing double quote.
	 * 
	 * @param byteBuffer
	 * @param presentPosition
	 * @return positionToMoveBuffer
	 */
	public static int process(MappedByteBuffer byteBuffer, int presentPosition)
	{
		byte nextByte;
		int quoteCount = 0;
		int positionToMoveBuffer;
		// The loop ends after the second double quote, so the returned position is one past the
		// closing quote. If fewer than two quotes remain, it returns the buffer limit.
		for (positionToMoveBuffer = presentPosition; quoteCount < 2
				&& positionToMoveBuffer < byteBuffer.limit(); positionToMoveBuffer++)
		{
			nextByte = byteBuffer.get(positionToMoveBuffer);
			// 34 is the double quote character
			if (34 == nextByte)
			{
				quoteCount++;
			}
		}
		return positionToMoveBuffer;
	}
}
