/*
 * Reads a colour space attribute: the constructor pops the pending value from the data-type stack
 * and keeps only its first byte, and setGraphicsState later hands that byte to setColorSpace.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.Attribute;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

public class ColorSpace extends Attribute 
{
	private final byte colorSpace; // binary integer
	
	public ColorSpace(GraphicsState graphicsState) 
	{
		byte[] data = graphicsState.getDatavalue().popDataTypeStack();
		this.colorSpace = data[0];
	}

	public void setGraphicsState(GraphicsState graphicsState) 
	{
		doSetGraphicsState(graphicsState);
	}

	private void doSetGraphicsState(GraphicsState graphicsState) 
	{
		graphicsState.setColorSpace(colorSpace);
	}
}
