package com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators;

import java.nio.MappedByteBuffer;

/**
 * GL2 Operator DT. Read the extra byte, after this operator is repeated.
 * 
 *
 */
public class GL2OperatorDT
{

	private GL2OperatorDT()
	{

	}

	/**
	 * Process GL2 DT.<br>
	 * Reads the extra byte in the byte stream
	 * 
	 * @param byteBuffer
	 * @param presentPosition
	 * @return extraByte
	 */
	public static byte process(MappedByteBuffer byteBuffer, int presentPosition)
	{
		// Absolute read, so the buffer position does not move and the caller must step past this
		// byte itself.
		byte extraByte = byteBuffer.get(presentPosition);
		return extraByte;
	}
}
