/*
 * Advances past an f group sequence without interpreting it, returning the index after its final
 * terminator.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import java.nio.MappedByteBuffer;

public class EscAmpersandF {

	private EscAmpersandF() {}
	
	public static int getEscAmpersandF(MappedByteBuffer buffer, int index)
	{
        int position = index + 1;
		
        byte read;
        boolean shortenedCommand;
		
        do
        {
			shortenedCommand = false;
			
			//get second - n argument value
			read = buffer.get(position);
			
			while ((read <= '9' && read >= '0') || '-' == read || '.' == read) 
			{
				position++;
				read = buffer.get(position);
			}
		
			switch (read) 
			{			
				// Lowercase s, x and y each continue the chain; their uppercase forms and other
				// bytes end it after this pass.
				case 's':
					shortenedCommand = true;
					break;
					
				case 'x':
					shortenedCommand = true;
					break;
					
				case 'y':
					shortenedCommand = true;
					break;
					
				default:
					break;
			}
			
			// Moves past the terminator byte.
			position++;
        } while(position < buffer.limit() && shortenedCommand);

        return position;
	}

}
