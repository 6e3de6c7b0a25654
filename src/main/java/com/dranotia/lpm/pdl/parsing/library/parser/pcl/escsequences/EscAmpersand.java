/*
 * Dispatches an ampersand escape sequence to the handler for its group character. The byte after
 * index is read as the group, and the matching class parses the rest of the sequence starting from
 * that group byte; handlers such as EscAmpersandL return the position just past the last
 * terminator. Parser data reaches only the b, l, n and p handlers, and the graphics state only p.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;

import java.nio.MappedByteBuffer;

public class EscAmpersand {

	private EscAmpersand() {}
	
	static public int getEscAmpersand(MappedByteBuffer buffer, ParserData parserData, int index, GraphicsState graphicsState) 
	{
		// index points at the byte before the group character; index + 1 must be below the buffer
		// limit or the absolute get throws IndexOutOfBoundsException.
		int position = index + 1;
		byte read;
		
		//read group character of the command sequence
		read = buffer.get(position);
		
		switch (read) 
		{
			case 98:    /* b */
				position = EscAmpersandB.getEscAmpersandB(buffer, position, parserData);
				break;
			
			case 99:    /* c */
				position = EscAmpersandC.getEscAmpersandC(buffer, position);
				break;
					
			case 100:   /* d */
				position = EscAmpersandD.getEscAmpersandD(buffer, position);
				break;
				
			case 102:   /* f */
				position = EscAmpersandF.getEscAmpersandF(buffer, position);
				break;
				
			case 107:   /* k */
				position = EscAmpersandK.getEscAmpersandK(buffer, position);
				break;
				
			case 108:   /* l */
				position = EscAmpersandL.getEscAmpersandL(buffer, position, parserData);
				break;
				
			case 110:   /* n */
				position = EscAmpersandN.getEscAmpersandN(buffer, position, parserData);
				break;
						
			case 112:   /* p */
				position = EscAmpersandP.getEscAmpersandP(buffer, position, graphicsState, parserData);
				break;
					
			case 114:   /* r */
				position = EscAmpersandR.getEscAmpersandR(buffer, position);
				break;
				
			case 115:   /* s */
				position = EscAmpersandS.getEscAmpersandS(buffer, position);
				break;
				
			case 116:   /* t */
				position = EscAmpersandT.getEscAmpersandT(buffer, position);
				break;
				
			case 117:   /* u */
				position = EscAmpersandU.getEscAmpersandU(buffer, position);
				break;
				
			// An unknown group returns the group byte's own position, so the caller resumes there.
			default:
				break;
						
		}
			
		//return buffer position after we process the command sequence
		return position;
	}	
	
}
