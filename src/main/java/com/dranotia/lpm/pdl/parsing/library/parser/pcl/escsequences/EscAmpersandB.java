package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscMonochromePrintMode;

import java.nio.MappedByteBuffer;

public class EscAmpersandB {

	private EscAmpersandB() {}
	
	/**
	 * Parses one or more parameters of the group. A lowercase 'm' or 'w' keeps the group open, and
	 * any other byte ends it.
	 */
	public static int getEscAmpersandB(MappedByteBuffer buffer, int index, ParserData parserData)
	{
        int position = index + 1;
        boolean quickParse = Boolean.parseBoolean(parserData.get("QuickParse").toString());
		
        byte read;
        boolean shortenedCommand;
		
        do
        {
			shortenedCommand = false;
			
			//set default
			//command parameter value.
			int param = 0;
			boolean isFloat = false;
			StringBuilder buf = new StringBuilder();
		
			// read command argument value
			read = buffer.get(position);
		
			// clear param and grab next argument value.
			while ((read <= '9' && read >= '0') || '-' == read || '.' == read) 
			{
				if ('.' == read) {
					isFloat = true;
				}
				buf.append((char) read);
				position++;
				read = buffer.get(position);
			}
			
			String paramString = buf.toString();

			// no value given or parameter is not parsable as an int then default to zero.
			if (paramString.isEmpty() /* no value given */|| isFloat /* float values are zeroed */) {
				// "2.5" gives 0 here, and "-4" is clamped to 0 below.
				param = 0;
			} else {
				param = Integer.parseInt(paramString);

				if (param < 0) {
					param = 0;
				}
			}
			
			//process command argument value
			switch (read)
			{
			case 'm':
				// Falls through so that 'm' runs the same handler as 'M' while keeping the group
				// open.
				shortenedCommand = true;
			case 'M':
				// MonoChrome Print Mode
				if (!quickParse) {
				    EscMonochromePrintMode.process();
				}
				break;
				
			case 'w':
				shortenedCommand = true;
			case 'W':
				// Skips param data bytes, so "&b5W" with 'W' at p lands on p + 5, and the
				// increment below gives p + 6.
				position += param;
				break;
				
			default:
				break;
			}
			
			position++;
        } while(position < buffer.limit() && shortenedCommand);

        return position;
	}

}
