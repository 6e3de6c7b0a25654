package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscHorizontalPosition;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscPushPopPalette;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscVerticalPosition;

import java.nio.MappedByteBuffer;

public class EscStarP 
{
	
	/**
	 * private constructor
	 */
	private EscStarP()
	{
		
	}
	
	/**
	 * function to get end position
	 * 
	 * @param byteBuffer buffer holding the job data
	 * @param gs current graphics state
	 * @param bufferPos position of the command group character
	 * @param parserData parser settings and results
	 * @return position after the parsed command
	 */
	public static int getEscStarP(MappedByteBuffer byteBuffer, GraphicsState gs, int bufferPos, ParserData parserData)
	{
		boolean repeat = false;
		// Needs a "QuickParse" entry in parserData; only "true", in any case, enables quick
		// parsing.
		boolean quickParse = Boolean.parseBoolean(parserData.get("QuickParse").toString());
		
		bufferPos++;
		
		do
		{
			repeat = false;
			
			int parameterValue 				= 0;
			boolean isFloat 		= false;
			
			StringBuilder parameterBuilder 	= new StringBuilder();
			byte bufferChar 					= byteBuffer.get(bufferPos);
			
			// No limit check while scanning, so a parameter reaching the end of the buffer throws
			// IndexOutOfBoundsException.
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
			
			// A value with '.' stays 0, and negatives clamp to 0. Both make 'X' and 'Y' below do
			// nothing.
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
				case 112: 	//parameterized
					repeat = true;
				case 80:	//immediate
					if( !quickParse )
					{
						EscPushPopPalette.process(gs, parameterValue);
					}
					break;
					
				case 114: 	//parameterized
					repeat = true;
				case 82:	//immediate
					/* Do nothing as this logic is not handled now */
					break;
					
				case 120: 	//parameterized
					repeat = true;
				case 88:	//immediate
					// A zero, fractional or negative value skips positioning, so "1.5X" has no
					// effect.
					if( parameterValue != 0 )
					{
						// The trailing increment is applied to the returned position. Once the
						// text that follows has been consumed, no parameter follows it.
						int textEnd = EscHorizontalPosition.process(byteBuffer, gs, bufferPos, parserData);
						repeat = repeat && (textEnd == bufferPos);
						bufferPos = textEnd;
					}
					
					break;
					
				case 121: 	//parameterized
					repeat = true;
				case 89:	//immediate
					if( parameterValue != 0 )
					{
						int textEnd = EscVerticalPosition.process(byteBuffer, gs, bufferPos, parserData);
						repeat = repeat && (textEnd == bufferPos);
						bufferPos = textEnd;
					}
					
					break;
					
			}
			
			// Loops only while the terminator was lowercase and bytes remain.
			bufferPos++;
		}while( (bufferPos < byteBuffer.limit()) && repeat );

		return bufferPos;
	}
	
}
