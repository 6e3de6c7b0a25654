package com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators;

import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.palettes.GL2Palette;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.palettes.Palette;

/**
 * GL2 Operator IN. Palette Commands
 * 
 *
 */
public class GL2OperatorIN
{

	private GL2OperatorIN()
	{

	}

	/**
	 * Process GL2 IN.<br>
	 * Instantiates a new GL2 palette and stores the palette in the palette store
	 * 
	 * @param graphicsState
	 */
	public static void process(GraphicsState graphicsState)
	{
		// The new palette also becomes the active one, so later NP, PC, SP and RF calls read and
		// change this palette.
		Palette palette = new GL2Palette();
		graphicsState.getPaletteStore().put(graphicsState.getPaletteSelectID(), palette);
		graphicsState.setActivePalette(palette);
	}
}
