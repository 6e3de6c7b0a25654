package com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.ColorValues;

/**
 * GL2 Operator PD. Poly Draw command.
 * 
 *
 */

public class GL2OperatorPD
{


	private GL2OperatorPD()
	{

	}
	/**
	 * Process PD
	 * @param graphicsState
	 * @param parserData
	 */
	public static void process(GraphicsState graphicsState, ParserData parserData)
	{
		ColorValues cv = graphicsState.getPenColor();
		if(null != cv   ){
				if(cv.isColor()){
					parserData.getPageInfo().setPageColorMode("Color");
				} else	if(!parserData.getPageInfo().getPageColorMode().equals("Color")
						&& !parserData.getPageInfo().getPageColorMode().equals("Mono")) {
					// As in the generic draw, a white pen leaves an unset mode unset, and any
					// other non-color pen sets Mono.
					if(!cv.isWhite()){
						parserData.getPageInfo().setPageColorMode("Mono");
					}
				}
		}


	}
}
