package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.RGBColorValue;

public class PaintPath
{

	private PaintPath()
   {
   }

   /**
    * Process the command and set appropriate global structure.
    * 
    * @param gs
    * @param parserData
    */
	public static void process(GraphicsState gs, ParserData parserData) {
	
		
		// Uses the brush color rather than the pen for the page color attribute. Nothing is read
		// from the stream.
		RGBColorValue bc = gs.getBrushColor();
		bc.setPenPageAttribute(parserData);
	}
}
