/*
 * Parses one run of parameter and terminator pairs in the mapped job buffer, hands each integer
 * parameter together with gs to a handler chosen by the terminator byte, and returns the position
 * after the run. When quickParse is true, the 'A', 'B', 'C' and 'I' handlers are skipped, but
 * bytes are still consumed the same way. 'S' and 'W' always run, because their handlers return the
 * position the loop continues from. Lowercase terminators keep the loop going, and uppercase ones
 * end it.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscAssignColorIndex;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscColorComponent1;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscColorComponent2;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscColorComponent3;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscConfigureImageData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscForegroundColor;

import java.nio.MappedByteBuffer;

public class EscStarV 
{
	
	/**
	 * private constructor
	 */
	private EscStarV()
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
	public static int getEscStarV(MappedByteBuffer byteBuffer, GraphicsState gs, int bufferPos, ParserData parserData)
	{
		boolean repeat = false;
		// The setting is read from parserData as text; anything but "true", in any letter case,
		// leaves quickParse false.
		boolean quickParse = Boolean.parseBoolean(parserData.get("QuickParse").toString());
		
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
			
			// A '.' leaves parameterValue at 0 and negatives clamp to 0, so the handlers below
			// only ever see values of 0 or more.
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
				// Each lowercase case sets repeat, then falls through into its uppercase partner
				// for the shared action.
				case 97: 	//parameterized
					repeat = true;
				case 65:	//immediate
					
					if( !quickParse )
					{
						EscColorComponent1.process(gs, parameterValue);
					}
					
					break;
					
				case 98: 	//parameterized
					repeat = true;
				case 66:	//immediate
					
					if( !quickParse )
					{
						EscColorComponent2.process(gs, parameterValue);
					}
					
					break;
					
				case 99: 	//parameterized
					repeat = true;
				case 67:	//immediate
					
					if( !quickParse )
					{
						EscColorComponent3.process(gs, parameterValue);
					}
					
					break;
					
				case 105: 	//parameterized
					repeat = true;
				case 73:	//immediate
					if( !quickParse )
					{
						EscAssignColorIndex.process(gs, parameterValue);
					}
					
					break;
					
				// These have no uppercase partner, so 'N', 'O', 'R' and 'T' match no case and end
				// the run with repeat false.
				case 110:
				case 111:
				case 114:
				case 116:
					/* Parameterized only; nothing is done for these yet */
					repeat = true;
					break;
					
				case 115: 	//parameterized
					repeat = true;
				case 83:	//immediate
					// The handler receives bufferPos on the terminator and its return value
					// replaces it, so the increment below continues from wherever the handler
					// stopped; the 'W' case works the same way.
					bufferPos = EscForegroundColor.process(byteBuffer, gs, parameterValue, bufferPos, parserData);
					break;
					
				case 119: 	//parameterized
					repeat = true;
				case 87:	//immediate					
					bufferPos = EscConfigureImageData.process(byteBuffer, gs, bufferPos, parameterValue);
					break;					
			}
			
			// Steps past the terminator or past the position a handler returned; the loop then
			// ends unless repeat is set and the limit has not been reached.
			bufferPos++;
		}while( (bufferPos < byteBuffer.limit()) && repeat );

		return bufferPos;
	}
	
}
