/*
 * Applies the same palette-size test as EscTransferRasterData when raster data is sent by plane,
 * marking the page Color or Mono.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.palettes.Palette;

public class EscTransferRasterDataByPlane {

	private EscTransferRasterDataByPlane() {}
	
	public static void process(GraphicsState graphicsState, ParserData parserData) {
		
		// Check the active palette size
		Palette activePalette = graphicsState.getActivePalette();
		// Skipped entirely when no palette is active.
		if(null != activePalette) {
			int paletteSize = activePalette.getPaletteSize();
			// Only sizes above 2 mean Color, so a two-entry palette never upgrades the page.
			if(2 < paletteSize) {
				parserData.getPageInfo().setPageColorMode("Color");
			}
			else if (parserData.getPageInfo().getPageColorMode().equals("Color")) {
				// A page already marked as color stays color
			}
			else {
				parserData.getPageInfo().setPageColorMode("Mono");
			}
		}
		
	}
}
