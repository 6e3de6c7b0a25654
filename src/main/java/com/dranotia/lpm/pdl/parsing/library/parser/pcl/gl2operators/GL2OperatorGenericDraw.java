/*
 * Updates the page color mode from the current pen color when a draw is processed: a color pen
 * always sets Color, while a pen that is neither color nor white sets Mono only if the mode is
 * still neither Color nor Mono.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.ColorValues;

/**
 * 
 * GL2 Operator Generic Draw. Check for color page or mono page.
 *
 */

public class GL2OperatorGenericDraw
{


	private GL2OperatorGenericDraw()
	{

	}
	/**
	 * Process Generic Draw
	 * @param graphicsState
	 * @param parserData
	 */
	public static void process(GraphicsState graphicsState, ParserData parserData)
	{
		ColorValues cv = graphicsState.getPenColor();
		// A null pen color leaves the page mode unchanged.
		if(null != cv   ){
				if(cv.isColor()){
					parserData.getPageInfo().setPageColorMode("Color");
				} else	if(!parserData.getPageInfo().getPageColorMode().equals("Color")
						&& !parserData.getPageInfo().getPageColorMode().equals("Mono")){
					if(!cv.isWhite()){
						parserData.getPageInfo().setPageColorMode("Mono");
					}
				}
		}


	}
}
