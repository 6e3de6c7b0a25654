package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.palettes.Palette;

public class EscSelectPalette {

	private EscSelectPalette() {}
	
	/**
	 * An ID absent from the palette store is ignored, so the active palette and the saved select
	 * ID stay as they were.
	 */
	public static void process(GraphicsState graphicsState, int paletteID) {
		
		// Set the palette ID
		if(graphicsState.getPaletteStore().containsKey(paletteID)) {

			// Set the active palette to the selected one
			Palette palette = graphicsState.getPaletteStore().get(paletteID);
			graphicsState.setActivePalette(palette);

			// Save the palette ID
			graphicsState.setPaletteSelectID(paletteID);
		}
	}
}
