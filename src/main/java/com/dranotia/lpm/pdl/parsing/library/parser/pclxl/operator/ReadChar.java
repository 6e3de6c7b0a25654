package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.EmbedData32;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.EmbedData8;

import java.nio.MappedByteBuffer;

public class ReadChar
{

	private ReadChar()
   {
   }

   /**
    * Process the command and set appropriate global structure.
    * 
    * @param buffer
    * @param offset
    * @param gs
   * @param quickParse 
    * @return offset at index where this process is completed
    */
	public static int process(MappedByteBuffer buffer, int offset,
			GraphicsState gs, boolean quickParse) {
		// Skips the operator byte. A following 0xfa or 0xfb tag hands the payload to the
		// embedded-data reader along with the quick parse flag; otherwise the result is offset +
		// 1.
		int index = offset;
		index++;
		// Looking for embedded data
		byte c = buffer.get(index);
		switch (c) {
		case (byte) 0xfa:
			index = EmbedData32.process(buffer, index, gs, quickParse);
			break;
		case (byte) 0xfb:
			index = EmbedData8.process(buffer, index, gs, quickParse);
			break;
		default:
			break;
		}
		return index;
	}
}
