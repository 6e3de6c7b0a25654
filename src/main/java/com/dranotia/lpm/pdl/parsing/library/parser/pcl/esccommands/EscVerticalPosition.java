package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.ColorValues;

import java.nio.MappedByteBuffer;

public class EscVerticalPosition {

	private EscVerticalPosition() {}
	
	/**
	 * Consumes one following space only when a foreground color is set, and otherwise returns
	 * index so nothing is consumed.
	 */
	public static int process(MappedByteBuffer buffer, GraphicsState graphicsState, int index, ParserData parserData) {
		
		// parseBoolean gives true only for the text "true", in any case.
		boolean quickParse = Boolean.parseBoolean((String)parserData.get("QuickParse").toString());
		int position = index + 1;
		
		// Check whether the next byte is a space
		if(0x20 == buffer.get(position)) {
			
			ColorValues cv = graphicsState.getForegroundColor();
			if(null != cv) {
				
				// Quick parse still consumes the space but skips the color mode update.
				if(!quickParse) {
					// Update the color mode
					if(cv.isColor()) {
						parserData.getPageInfo().setPageColorMode("Color");
					}
					else if(parserData.getPageInfo().getPageColorMode().equals("Color")) {
						
						// A page already marked as color stays color
					}
					else {
						parserData.getPageInfo().setPageColorMode("Mono");
					}
				}
				
				return position;
			}
		}
		
		// Return if there was no command to process
		return index;
	}

}
