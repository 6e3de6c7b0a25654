package com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators;

import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;

/**
 * GL2PenSelect. This selects the pen color for GL2 drawing.
 * 
 *
 */
public class GL2OperatorSP
{

	private GL2OperatorSP()
	{

	}

	/**
	 * * Process SP<br>
	 * * This selects the pen color for the GL2 drawing.
	 * 
	 * @param graphicsState
	 * @param parameters
	 */

	public static void process(GraphicsState graphicsState, String parameters)
	{

		if (!parameters.isEmpty())
		{
			int penValue = Integer.parseInt(parameters);
			// Pen numbers outside 0 to 99 are ignored and keep the current pen color. Empty
			// parameters do the same.
			if (0 <= penValue && penValue <= 99)
			{
				graphicsState.setPenColor(graphicsState.getActivePalette().getPaletteColor(penValue));
			}
		}
	}
}
