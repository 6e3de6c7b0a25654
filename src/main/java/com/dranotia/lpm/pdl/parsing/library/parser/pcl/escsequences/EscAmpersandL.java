/*
 * Parses the commands after the l group, which may be chained in one escape sequence. Each pass
 * reads digit, minus and point characters into a non-negative int parameter, then its terminator
 * byte decides: paper size, paper source, duplex and copy count go to their command classes with
 * the parser data, while other listed lowercase letters act only as continuations. The loop ends
 * on an uppercase or unknown terminator or at the buffer limit.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscDuplexSimplexPrint;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscNumberOfCopies;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscSetPaperSize;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscSetPaperSource;

import java.nio.MappedByteBuffer;

public class EscAmpersandL {

    private EscAmpersandL() {}
	
	/**
	 * Builds a decimal value digit by digit: "12" gives 0*10+1=1, then 1*10+2=12; an empty string
	 * gives 0, and int overflow wraps silently.
	 */
	public static int convertStringToNumber(String numStr) {
        char[] ch = numStr.toCharArray();
        int number = 0;

        for(char c : ch) {
            number = ((number * 10) + c - '0');
        }
        return number;
    }

	public static int getEscAmpersandL(MappedByteBuffer buffer, int index, ParserData parserData)
	{
        int position = index + 1;
		
        byte read;
        boolean shortenedCommand;
		
        do
        {
			shortenedCommand = false;
			
			//set default - command parameter value.
			int param = 0;
			boolean isFloat = false;
			StringBuilder buf = new StringBuilder();
		
			//read command argument value
			read = buffer.get(position);
			
			//clear param and grab next argument value. 
			while ((read <= '9' && read >= '0') || '-' == read || '.' == read)
			{
				if ('.' == read) isFloat = true;
				buf.append((char)read);
				position++;
				read = buffer.get(position);
			}
		
			// Example: "2.5" sets isFloat and yields 0; "-3" parses to -3 and is then clamped to
			// 0; "-" alone makes parseInt throw NumberFormatException.
			String paramString = buf.toString();
			
			//no value given or parameter is not parsable as an int then default to zero.
			if ((paramString.isEmpty() 			/*no value given*/ || 
				 isFloat) 						/*float values are zeroed*/)
			{
				param = 0;
			}
			else 
			{
				param = Integer.parseInt(paramString);
				
				if(param < 0)
				{
					param = 0;
				}
			}

			switch (read)
			{
				// Lowercase cases fall through into the uppercase handler after marking that
				// another command follows, e.g. "1s2A" sets duplex with 1, then paper size with 2.
				case 'a':
					shortenedCommand = true;
				case 'A':
					//Paper Size
					EscSetPaperSize.setPaperSize(param, parserData);
					break;
					
				case 'h':
					shortenedCommand = true;
				case 'H':
					//Paper Source
					EscSetPaperSource.setPaperSource(param, parserData);
					break;
					
				case 's':
					shortenedCommand = true;
				case 'S':
					//Duplex / Simplex Printing
					EscDuplexSimplexPrint.process(param, parserData);
					break;
					
				case 'x':
					shortenedCommand = true;
				case 'X':
					//Number of Copies
					EscNumberOfCopies.process(param, parserData);
					break;
				
				// These letters only continue the chain; their uppercase forms hit default and
				// stop it.
				case 'c':
					shortenedCommand = true;
					break;
				case 'd':
					shortenedCommand = true;
					break;
				case 'e':
					shortenedCommand = true;
					break;
				case 'f':
					shortenedCommand = true;
					break;
				case 'g':
					shortenedCommand = true;
					break;
				case 'l':
					shortenedCommand = true;
					break;
				case 'm':
					shortenedCommand = true;
					break;
				case 'o':
					shortenedCommand = true;
					break;
				case 'p':
					shortenedCommand = true;
					break;
				case 't':
					shortenedCommand = true;
					break;
				case 'u':
					shortenedCommand = true;
					break;
				case 'z':
					shortenedCommand = true;
					break;
					
				default:
					break;
			}		
				
			position++;
        } while(position < buffer.limit() && shortenedCommand);

        return position;
	}
}
