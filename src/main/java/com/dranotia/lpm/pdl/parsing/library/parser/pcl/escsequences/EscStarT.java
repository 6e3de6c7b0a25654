package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import java.nio.MappedByteBuffer;

public class EscStarT 
{
	/**
	 * private constructor
	 */
	private EscStarT()
	{
		
	}

	/**
	 * Walks a "t" group only to find where it ends. The parameter digits are passed over without
	 * being stored.
	 */
	public static int getEscStarT(MappedByteBuffer byteBuffer, int bufferPos)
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
					
			// Unknown terminators leave repeat false and end the group.
			switch(bufferChar)
			{	
			case 104: 	//parameterized
				repeat = true;
			case 72:	//immediate
				/* Do nothing as this logic is not handled now */
				break;
				
			case 105: 	//parameterized
				repeat = true;
			case 73:	//immediate
				/* Do nothing as this logic is not handled now */
				break;
				
			case 106: 	//parameterized
				repeat = true;
			case 74:	//immediate
				/* Do nothing as this logic is not handled now */
				break;
				
			case 107: 	//parameterized
				repeat = true;
			case 75:	//immediate
				/* Do nothing as this logic is not handled now */
				break;
				
			case 114: 	//parameterized
				repeat = true;
			case 82:	//immediate
				/* Do nothing as this logic is not handled now */
				break;
				
			case 118: 	//parameterized
				repeat = true;
			case 86:	//immediate
				/* Do nothing as this logic is not handled now */
				break;
			}
			
			// Steps past the terminator, so the returned position is the byte after the group.
			bufferPos++;
			
		}while( (bufferPos < byteBuffer.limit()) && repeat );
		
		return bufferPos;
	}
	
}
