package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscSetPaperType;

import java.nio.MappedByteBuffer;

public class EscAmpersandN {

	private EscAmpersandN(){}
	
	/**
	 * Only 'w' or 'W' has an action, and any other terminator ends the group.
	 */
	public static int getEscAmpersandN(MappedByteBuffer buffer, int index, ParserData parserData)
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
		
			String paramString = buf.toString();
			
			//no value given or parameter is not parsable as an int then default to zero.
			if (paramString.isEmpty() 			/*no value given*/ || 
				isFloat /*float values are zeroed*/)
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
		
			//process command character
			switch (read)
			{
                //Paper Type
                case 'w':
                    // Falls through to 'W' while keeping the group open for a following parameter.
                    shortenedCommand = true;
                case 'W':
                    // The media type bytes follow the terminator. The returned index is the last
                    // byte read, so the shared increment below lands just after the text.
                    position = EscSetPaperType.setPaperType(buffer, position, param, parserData);
					break;
					
				default:
					break;
			}
			
			position++;
        } while(position < buffer.limit() && shortenedCommand);

        return position;
	}
}
