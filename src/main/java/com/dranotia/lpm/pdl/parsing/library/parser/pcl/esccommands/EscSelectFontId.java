/*
 * Offers a static process method that leaves the graphics state untouched.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;

public class EscSelectFontId {

	private EscSelectFontId() {}
	
	public static void process(GraphicsState graphicsState) {
	}
}
