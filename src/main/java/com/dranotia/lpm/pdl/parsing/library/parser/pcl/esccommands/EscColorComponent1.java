/*
 * Stores the command value as the first color component in the graphics state, where the
 * assign-color-index handler reads it as component A.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;

public class EscColorComponent1
{
	private EscColorComponent1() { // Utility class
	}

	/**
	 * @param graphicsState
	 * @param paletteSize
	 */
	public static void process(GraphicsState graphicsState, int paletteSize) 
	{
	    graphicsState.setColorComponentA(paletteSize);
	}

}
