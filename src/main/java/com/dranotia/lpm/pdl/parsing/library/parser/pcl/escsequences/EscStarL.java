/*
 * Skips one run of parameter and terminator pairs in the mapped job buffer and returns the
 * position after it, touching no other state. Each pass reads a numeric parameter, then the
 * terminator: 'i', 'o', 't' and 'w' continue the run, their uppercase forms end it, and 'w' or 'W'
 * also jumps over parameterValue data bytes.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import java.nio.MappedByteBuffer;

public class EscStarL 
{
	/**
	 * private constructor
	 */
	private EscStarL()
	{
		
	}

	public static int getEscStarL(MappedByteBuffer byteBuffer, int bufferPos)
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
			
			// Only whole numbers count here: '1.5' leaves 0 and '-4' becomes 0, so a 'W' carrying
			// either skips no data.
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
				// A lowercase terminator sets repeat and falls through into its uppercase twin; a
				// terminator not listed leaves repeat false and ends the run.
				case 105:	//parameterized
					repeat = true;
				case 73:	//immediate
					break;
					
				case 111:   //parameterized
					repeat = true;
				case 79:	//immediate
					/* Do nothing as this logic is not handled now  */
					break;
					
				case 116: 	//parameterized
					repeat = true;
				case 84:	//immediate
					/* Do nothing as this logic is not handled now */
					break;
					
				case 119: 	//parameterized
					repeat = true;
				case 87:	//immediate
					bufferPos += parameterValue;
					break;
					
			}
			
			// Moves past the terminator, or past the last skipped data byte after a 'W'.
			bufferPos++;
			
		}while( (bufferPos < byteBuffer.limit()) && repeat );
		
		return bufferPos;
	}
	
}
