/*
 * Saves (param 0) or restores (any other value) the active palette via the graphics state's
 * palette stack.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.palettes.Palette;

public class EscPushPopPalette {

	private EscPushPopPalette() {}
	
	public static void process(GraphicsState graphicsState, int param) {
		
		// Push/pop palette depending on param
		if(0 == param) {
			if(null != graphicsState.getActivePalette()) {
				// Pushes the result of clone(), not the active object; a null active palette
				// pushes nothing.
				graphicsState.getPaletteStack().push(graphicsState.getActivePalette().clone());
			}
		}
		// A pop with an empty stack does nothing.
		else if(!graphicsState.getPaletteStack().isEmpty()) {
			Palette poppedPalette = graphicsState.getPaletteStack().peek();
			// The restored palette overwrites the store entry under the current select ID.
			graphicsState.getPaletteStore().put(graphicsState.getPaletteSelectID(), poppedPalette);
			graphicsState.setActivePalette(poppedPalette);
			graphicsState.getPaletteStack().pop();
		}
	}
}
