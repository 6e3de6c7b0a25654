package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.RGBColorValue;

public class BezierRelPath
{

	private BezierRelPath()
   {
   }

   /**
    * Process the command and set appropriate global structure.
    * 
    * @param gs
    * @param parserData
    */
	public static void process(GraphicsState gs, ParserData parserData) {
		// Applies the current pen color to the page color attribute. Nothing is read from the
		// stream.
		RGBColorValue pc=gs.getPenColor();
		pc.setPenPageAttribute(parserData);
	}
}
