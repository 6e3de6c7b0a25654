package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import java.nio.MappedByteBuffer;

public class EscStarO 
{
	/**
	 * private constructor
	 */
	private EscStarO()
	{
		
	}

	/**
	 * Walks an "o" group. Only 'q' chains and 'W' skips data; any other terminator ends the group.
	 */
	public static int getEscStarO(MappedByteBuffer byteBuffer, int bufferPos)
	{
		boolean repeat = false;
		bufferPos++;
		
		do
		{	
			repeat = false;
			
			int parameterValue 				= 0;
			boolean toAppendParameter 		= false;
			
			StringBuilder parameterBuilder 	= new StringBuilder();
			byte buFChar 					= byteBuffer.get(bufferPos);

			for( ;(buFChar <= '9' && 
					buFChar >= '0') || 
					('-' == buFChar) || 
					('.' == buFChar); 
					
					++bufferPos, buFChar = byteBuffer.get(bufferPos))
			{
				if ('.' == buFChar)
				{
					toAppendParameter = true;
				}
				
				parameterBuilder.append((char)buFChar);
			}
			
			String parameter = parameterBuilder.toString();
			
			if( !parameter.isEmpty() && !toAppendParameter)
			{
				parameterValue = Integer.parseInt(parameter);
				
				if( parameterValue < 0)
				{
					parameterValue = 0;
				}
			}
						
			// Fractional or negative parameters count as 0 here, so "-4W" skips no data.
			switch(buFChar)
			{
				case 113: 	//parameterized
					repeat = true;
				case 81:	//immediate
					/* Do nothing as this logic is not handled now */
					break;
					
				case 119: 	//parameterized
					repeat = true;
				case 87:	//immediate
					// For "2W" at p, the next command starts at p+3.
					bufferPos += parameterValue;
					break;
			}
			
			bufferPos++;
		}while( (bufferPos < byteBuffer.limit()) && repeat );
		
		return bufferPos;
	}
	
}
