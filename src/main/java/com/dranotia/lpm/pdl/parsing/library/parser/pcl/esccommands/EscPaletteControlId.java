/*
 * Stores the given palette control ID on the shared graphics state and changes nothing else.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;

public class EscPaletteControlId {

	private EscPaletteControlId() {}
	
	public static void process(GraphicsState graphicsState, int paletteControlID) {
		
		// Save the palette control ID
		graphicsState.setPaletteControlID(paletteControlID);
	}
}
