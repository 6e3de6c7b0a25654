package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import java.nio.MappedByteBuffer;

public class EscStarS 
{
	/**
	 * private constructor
	 */
	private EscStarS()
	{
		
	}

	/**
	 * Walks an "s" group only to find where it ends. No parameter is kept, since no case reads
	 * one.
	 */
	public static int getEscStarS(MappedByteBuffer byteBuffer, int bufferPos)
	{
		boolean repeat = false;
		bufferPos++;
		
		do
		{			
			repeat = false;
			
			byte bufferChar = byteBuffer.get(bufferPos);
			
			// No limit check, so digits reaching the end of the buffer throw
			// IndexOutOfBoundsException.
			for( ;(bufferChar <= '9' && 
					bufferChar >= '0') || 
					('-' == bufferChar) || 
					('.' == bufferChar); 
					
					++bufferPos, bufferChar = byteBuffer.get(bufferPos))
			{
				/* Do nothing, this is just to parse through the command without interpreting the parameterized character */
			}
			
			switch(bufferChar)
			{	
				case 109: 	//parameterized
					repeat = true;
				case 77:	//immediate
					/* Do nothing as this logic is not handled now */
					break;
					
				case 117: 	//parameterized
					repeat = true;
				case 85:	//immediate
					/* Do nothing as this logic is not handled now */
					break;
					
				case 105: 	//parameterized
					repeat = true;
				case 73:	//immediate
					/* Do nothing as this logic is not handled now */
					break;
					
				case 116: 	//parameterized
					repeat = true;
				case 84:	//immediate
					/* Do nothing as this logic is not handled now */
					break;
					
				case 120: 	//parameterized
					repeat = true;
				case 88:	//immediate
					/* Do nothing as this logic is not handled now */
					break;
			}
			
			// Steps past the terminator. Continues only after a lowercase terminator and while
			// bytes remain.
			bufferPos++;
		}while( (bufferPos < byteBuffer.limit()) && repeat );
		
		return bufferPos;
	}
	
}
