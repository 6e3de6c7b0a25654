/*
 * After a raster pattern ends, sets the page color mode from the graphics state's image color
 * flag. A color flag makes the page Color; otherwise it becomes Mono.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

public class EndRastPattern
{

	private EndRastPattern()
   {
   }

   /**
    * Process the command and set appropriate global structure.
    * 
    * @param gs
    * @param parserData
    */
	public static void process(GraphicsState gs, ParserData parserData) {

		boolean imageColor = gs.isImageColor();
		if (imageColor == true) {
			parserData.getPageInfo().setPageColorMode( "Color" );
		}
		else if (! (parserData.getPageInfo().getPageColorMode()).equals("Color")) {
			// Only reached when the page is not already Color, so Color is kept.
			parserData.getPageInfo().setPageColorMode( "Mono" );
		}
	}
}
