/*
 * Reads a colour mapping attribute: the constructor pops the pending value from the data-type
 * stack and keeps only its first byte, and setGraphicsState later passes that byte to
 * setColorMapping on the graphics state.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.Attribute;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

public class ColorMapping extends Attribute 
{
	private final byte colormapping; // binary integer
	
	public ColorMapping(GraphicsState graphicsState) 
	{
		byte[] data = graphicsState.getDatavalue().popDataTypeStack();
		this.colormapping = data[0];
	}

	public void setGraphicsState(GraphicsState graphicsState) 
	{
		doSetGraphicsState(graphicsState);
	}

	private void doSetGraphicsState(GraphicsState graphicsState) 
	{
		graphicsState.setColorMapping(colormapping);
	}
}
