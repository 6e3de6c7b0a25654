/*
 * Reads a colour depth attribute: the constructor pops the pending value from the data-type stack
 * and keeps only its first byte, and setGraphicsState later copies that byte into the graphics
 * state unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.Attribute;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

public class ColorDepth extends Attribute 
{
	private final byte colordepth; // binary integer
	
	public ColorDepth(GraphicsState graphicsState) 
	{
		byte[] data = graphicsState.getDatavalue().popDataTypeStack();
		this.colordepth = data[0];
	}

	public void setGraphicsState(GraphicsState graphicsState) 
	{
		doSetGraphicsState(graphicsState);
	}

	private void doSetGraphicsState(GraphicsState graphicsState) 
	{
		graphicsState.setColorDepth(colordepth);
	}
}
