package com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators;

import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;

/**
 * GL2NumberOfPens. This defines the palette size. Sets total number of pens in the palette.
 * 
 *
 */
public class GL2OperatorNP
{

	private GL2OperatorNP()
	{

	}

	/**
	 * Process GL2 NP.<br>
	 * Sets the size of the active palette when a number of pens is given.
	 * 
	 * @param graphicsState
	 * @param numberOfPens
	 */
	public static void process(GraphicsState graphicsState, String numberOfPens)
	{
		// An empty argument leaves the palette size unchanged. Non-numeric text throws
		// NumberFormatException from Integer.parseInt.
		if (!numberOfPens.isEmpty())
		{
			graphicsState.getActivePalette().setPaletteSize(Integer.parseInt(numberOfPens));
		}
	}

}
