/*
 * Stores the command value as the third color component in the graphics state, where the
 * assign-color-index handler reads it as component C.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;

public class EscColorComponent3
{
	private EscColorComponent3() { // Utility class
	}

	/**
	 * @param graphicsState
	 * @param paletteSize
	 */
	public static void process(GraphicsState graphicsState, int paletteSize) 
	{
	    graphicsState.setColorComponentC(paletteSize);
	}	

}
