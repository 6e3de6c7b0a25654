package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscFillRectangleArea;

import java.nio.MappedByteBuffer;

/**
 * Parses one command group; a lowercase terminator chains the next command, an uppercase one ends
 * the group.
 */
public class EscStarC 
{
	/**
	 * private constructor
	 * 
	 */
	private EscStarC()
	{
		
	}
	
	/**
	 * function to get new position
	 * 
	 * @param byteBuffer buffer holding the job data
	 * @param bufferPos position of the command group character
	 * @param gs current graphics state
	 * @param parserData parser settings and results
	 * @return position after the parsed command
	 */
	public static int getEscStarC(MappedByteBuffer byteBuffer, int bufferPos, GraphicsState gs, ParserData parserData)
	{
		boolean repeat = false;
		// Needs a "QuickParse" entry in parserData; only the text "true", in any case, enables
		// quick parsing.
		boolean quickParse = Boolean.parseBoolean(parserData.get("QuickParse").toString());
		
		bufferPos++;
		
		do
		{	
			repeat = false;
			
			int parameterValue 			= 0;
			boolean isFloat 	= false;
			
			StringBuilder parameterBuilder = new StringBuilder();
			byte bufferChar = byteBuffer.get(bufferPos);
			
			// No limit check while scanning, so digits that run to the end of the buffer make
			// get() throw IndexOutOfBoundsException.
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
			
			// An empty parameter or one containing '.' stays 0, and negatives clamp to 0. Text
			// such as "1-2" makes parseInt throw NumberFormatException.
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
				case 97:	//parameterized
					repeat = true;
					break;
					
				case 98:	//parameterized
					repeat = true;
					break;
					
				case 100:	//parameterized
					repeat = true;
				// The font id set here is the key the 'e'/'E' case looks up, so order within a
				// group matters.
				case 68:	//immediate
					gs.setPrimaryFontId( parameterValue );
					break;
					
				case 101:   //parameterized
					repeat = true;
				case 69:    //immediate
					
					if( gs.getNonPrintableCharMap().get( gs.getPrimaryFontId() ) == null  )
					{
						// Keeps only the low eight bits, so 300 becomes 44 and 256 becomes 0.
						gs.setCharCode((byte)( (parameterValue) & 0xff )); 
					}
					
					break;
					
				case 102: 	//parameterized
					repeat = true;
				case 70:	//immediate
					/*Do nothing as this logic is not handled now*/
					break;
					
				case 103: 	//parameterized
					repeat = true;
				case 71:	//immediate
					/*Do nothing as this logic is not handled now*/
					break;
					
				case 104: 	//parameterized
					repeat = true;
				case 72:	//immediate
					/* Do nothing as this logic is not handled now */
					break;
					
				case 107: 	//parameterized
					repeat = true;
				case 75:	//immediate
					/* Do nothing as this logic is not handled now */
					break;
					
				case 108: 	//parameterized
					repeat = true;
				case 76:	//immediate
					/* Do nothing as this logic is not handled now */
					break;
					
				case 112: 	//parameterized
					repeat = true;
				case 80: 	//immediate
					if( !quickParse )
					{
						EscFillRectangleArea.process(gs, parameterValue, parserData);
					}
					break;
					
				case 113: 	//parameterized
					repeat = true;
				case 81:	//immediate
					/* Do nothing as this logic is not handled now */
					break;
					
				case 114: 	//parameterized
					repeat = true;
				case 82:	//immediate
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
					
				case 118: 	//parameterized
					repeat = true;
				case 86:	//immediate
					/* Do nothing as this logic is not handled now */
					break;
					
				case 119: 	//parameterized
					repeat = true;
				case 87:
					// bufferPos is on the terminator here. For "5W" at p, adding 5 plus the
					// trailing increment resumes at p+6, just past the five data bytes.
					bufferPos += parameterValue;
					break;
					
				case 120: 	//parameterized
					repeat = true;
				case 88:	//immediate
					/* Do nothing as this logic is not handled now */
					break;
					
				case 121: 	//parameterized
					repeat = true;
				case 89:	//immediate
					/* Do nothing as this logic is not handled now */
					break;
					
				// Lowercase 'i' leaves repeat false, so it ends the group.
				case 105:	//parameterized
				case 73:	//immediate
					break;
			}
			
			// Steps past the terminator. Unknown bytes also end the group.
			bufferPos++;
		}while( (bufferPos < byteBuffer.limit()) && repeat );
		
		return bufferPos;
	}
	
}
