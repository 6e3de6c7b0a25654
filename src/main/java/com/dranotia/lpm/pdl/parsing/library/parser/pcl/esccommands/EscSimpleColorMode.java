/*
 * Replaces the palette under the current select ID with a new SimpleColorPalette built from the
 * planes string, and makes that palette active.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.palettes.Palette;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.palettes.SimpleColorPalette;

public class EscSimpleColorMode {

	private EscSimpleColorMode() {}
	
	public static void process(GraphicsState graphicsState, String planes) {
		
		// Matching is exact string equality, so only "1", "3" and "-3" build a palette; "03" or "
		// 3" fall to default, and a null planes throws NullPointerException.
		switch(planes) {
			
			case "1":	// 1 Plane Color (Mono)
			{
				Palette palette = new SimpleColorPalette(1);
				graphicsState.getPaletteStore().put(graphicsState.getPaletteSelectID(), palette);
				graphicsState.setActivePalette(palette);
				break;
			}
			
			case "3":	// 3 Plane Color
			{
				Palette palette = new SimpleColorPalette(3);
				graphicsState.getPaletteStore().put(graphicsState.getPaletteSelectID(), palette);
				graphicsState.setActivePalette(palette);
				break;
			}
			
			case "-3":	// -3 Plane (CMY) Color
			{
				Palette palette = new SimpleColorPalette(-3);
				graphicsState.getPaletteStore().put(graphicsState.getPaletteSelectID(), palette);
				graphicsState.setActivePalette(palette);
				break;
			}
			
			// Unrecognized plane counts leave the store and active palette unchanged.
			default:
				break;
		}
	}
}
