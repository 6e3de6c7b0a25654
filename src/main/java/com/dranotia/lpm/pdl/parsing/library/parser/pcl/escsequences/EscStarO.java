/*
 * Consumes one run of parameter and terminator pairs in the mapped job buffer and returns the
 * position following it. 'q' and 'Q' are read and ignored, while 'w' and 'W' jump over
 * parameterValue bytes of data. Lowercase letters set repeat so another pair is parsed; uppercase
 * or unlisted bytes stop the loop.
 */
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

	public static int getEscStarO(MappedByteBuffer byteBuffer, int bufferPos)
	{
		boolean repeat = false;
		bufferPos++;
		
		do
		{	
			repeat = false;
			
			int parameterValue 				= 0;
			boolean isFloat 		= false;
			
			StringBuilder parameterBuilder 	= new StringBuilder();
			byte bufferChar 					= byteBuffer.get(bufferPos);

			// The scan accepts '-' and '.' anywhere in the run, so text such as '1-2' reaches
			// parseInt and throws NumberFormatException.
			for( ;(bufferChar <= '9' && 
					bufferChar >= '0') || 
					('-' == bufferChar) || 
					('.' == bufferChar); 
					
					++bufferPos, bufferChar = byteBuffer.get(bufferPos))
			{
				if ('.' == bufferChar)
				{
					isFloat = true;
				}
				
				parameterBuilder.append((char)bufferChar);
			}
			
			String parameter = parameterBuilder.toString();
			
			if( !parameter.isEmpty() && !isFloat)
			{
				parameterValue = Integer.parseInt(parameter);
				
				if( parameterValue < 0)
				{
					parameterValue = 0;
				}
			}
						
			switch(bufferChar)
			{
				case 113: 	//parameterized
					repeat = true;
				case 81:	//immediate
					/* Do nothing as this logic is not handled now */
					break;
					
				case 119: 	//parameterized
					repeat = true;
				case 87:	//immediate
					bufferPos += parameterValue;
					break;
			}
			
			// The do-while also stops once bufferPos reaches the buffer limit, even when repeat is
			// set.
			bufferPos++;
		}while( (bufferPos < byteBuffer.limit()) && repeat );
		
		return bufferPos;
	}
	
}
