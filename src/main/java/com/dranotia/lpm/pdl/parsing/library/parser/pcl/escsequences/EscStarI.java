/*
 * Walks one run of parameter and terminator pairs that follows a group character in the mapped job
 * buffer, and returns the position just after the run without changing any parser state. Each pass
 * gathers digits, '-' and '.' into a parameter, then lets the terminator byte decide: a lowercase
 * letter keeps the run going, an uppercase or unlisted byte ends it, and 'w' or 'W' also jumps
 * over parameterValue data bytes.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import java.nio.MappedByteBuffer;

public class EscStarI 
{
	/**
	 * private constructor
	 */
	private EscStarI()
	{
		
	}
	
	public static int getEscStarI(MappedByteBuffer byteBuffer, int bufferPos)
	{
		boolean repeat = false;
		// Step past the group character so the first parameter byte is read.
		bufferPos++;
		
		do
		{	
			repeat = false;
			
			int parameterValue 				= 0;
			boolean isFloat 		= false;
			
			StringBuilder parameterBuilder 	= new StringBuilder();
			byte bufferChar 					= byteBuffer.get(bufferPos);
			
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
			
			// A parameter containing '.' keeps the value 0 and a negative one clamps to 0.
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
				// Lowercase sets repeat and falls through to share the uppercase action.
				case 119: 	//parameterized
					repeat = true;
				case 87:	//immediate
					// For example, '3w' with bufferPos on 'w' at k gives k+3 here, and the
					// increment below gives k+4, just past the three data bytes.
					bufferPos += parameterValue;
					break;
					
				case 105:	//parameterized
					repeat = true;
				case 73:	//immediate
					break;
			}

			bufferPos++;
		}while( (bufferPos < byteBuffer.limit()) && repeat );
		
		return bufferPos;
	}
	
}
