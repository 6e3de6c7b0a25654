package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscEndRasterGraphics;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscSimpleColorMode;

import java.nio.MappedByteBuffer;

/**
 * class to esc star R
 */
public class EscStarR 
{
	
	/**
	 * private constructor
	 */
	private EscStarR()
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
	public static int getEscStarR(MappedByteBuffer byteBuffer, GraphicsState gs, int bufferPos, ParserData parserData)
	{
		
		boolean repeat = false;
		// Needs a "QuickParse" entry in parserData; only "true", in any case, enables quick
		// parsing.
		boolean quickParse = Boolean.parseBoolean(parserData.get("QuickParse").toString());
		
		bufferPos++;
		
		do
		{
			repeat = false;
			
			// The parameter is never converted here, so any '-' or '.' stays in the text passed to
			// the color mode handler.
			StringBuilder parameterBuilder 	= new StringBuilder();
			byte bufferChar 					= byteBuffer.get(bufferPos);
			
			// No limit check while scanning; a parameter reaching the end of the buffer throws
			// IndexOutOfBoundsException.
			for( ;(bufferChar <= '9' && 
					bufferChar >= '0') || 
					('-' == bufferChar) || 
					('.' == bufferChar); 
					
					++bufferPos, bufferChar = byteBuffer.get(bufferPos))
			{
				parameterBuilder.append((char)bufferChar);
			}
			
			String parameter = parameterBuilder.toString();
			
			switch(bufferChar)
			{
			case 97: 	//parameterized
				repeat = true;
			case 65:	//immediate		
				// Runs even in quick-parse mode, unlike the other handlers here.
				gs.setFoundRasterData(false);
				break;
				
			case 98: 	//parameterized
				repeat = true;
			case 66:	//immediate
				// 'B' and 'C' go to the same handler.
				if( !quickParse )
				{
					EscEndRasterGraphics.process(gs, parserData);
				}
				
				break;
				
			case 99: 	//parameterized
				repeat = true;
			case 67:	//immediate
				if( !quickParse )
				{
					EscEndRasterGraphics.process(gs, parserData);
				}
				break;
				
			case 102: 	//parameterized
				repeat = true;
			case 70:	//immediate	
				/* Do nothing as this logic is not handled now */
				break;
				
			case 115: 	//parameterized
				repeat = true;
			case 83:	//immediate
				/* Do nothing as this logic is not handled now */
				break;
				
			case 116: 	//parameterized
				repeat = true;
			case 84:	//immediate
				/* Do nothing as this logic is not handled now */
				break;
				
			case 117: 	//parameterized
				repeat = true;
			case 85:	//immediate
				if( !quickParse )
				{
					// Receives the raw parameter text, which may be empty.
					EscSimpleColorMode.process(gs, parameter);
				}
				break;
			
			}
			
			// Steps past the terminator; an unknown terminator ends the group.
			bufferPos++;
		}while( (bufferPos < byteBuffer.limit()) && repeat );

		return bufferPos;
	}
	
}
