package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.RGBColorValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.EmbedData32;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.EmbedData8;

import java.nio.MappedByteBuffer;

public class BezierPath
{

	private BezierPath()
   {
   }

   /**
    * Process the command and set appropriate global structure.
    * 
    * @param buffer
    * @param offset
    * @param gs
   * @param quickParse 
    * @param parserData
    * @return offset at index where this process is completed
    */
	public static int process(MappedByteBuffer buffer, int offset,
			GraphicsState gs, boolean quickParse, ParserData parserData) {

		// The offset is the operator byte. If the next byte is an embedded-data tag, its payload
		// is consumed; otherwise the result is offset + 1.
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
		// In quick parse only the stream position moves and the pen color is not applied to the
		// page.
		if (!quickParse) {
			RGBColorValue pc = gs.getPenColor();
			pc.setPenPageAttribute(parserData);
		}
		return index;
	}
}
