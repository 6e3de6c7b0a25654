/*
 * Turns a numeric paper size parameter into a media size name and records it for the current page
 * index.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.LSPMediaSizes;

public class EscSetPaperSize {
	
	private EscSetPaperSize() {}
	
	/**
	 * Example: paperSizeID 2 becomes the lookup key "2" for LSPMediaSizes.
	 */
	public static void setPaperSize(int paperSizeID, ParserData parserData)
	{
		// remove leading zeroes from command, if any
		String value = Integer.toString(paperSizeID);
		
		// translate to name string
		parserData.getMediaSizeInfo().addMediaSize(LSPMediaSizes.getMediaSize(value).getName(), parserData.getPageInfo().getPageIndex());
	}
}
