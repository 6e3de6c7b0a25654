/*
 * Turns a single gray byte popped from the data-type stack into an RGB colour with three equal
 * channels, and makes it the graphics state's current colour.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.Attribute;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.RGBColorValue;

public class GrayLevel extends Attribute 
{
	private final byte grayLevel;
	
	public GrayLevel(GraphicsState graphicsState) 
	{
		byte[] data = graphicsState.getDatavalue().popDataTypeStack();
		this.grayLevel = data[0];
	}

	public void setGraphicsState(GraphicsState graphicsState) 
	{
		doSetGraphicsState(graphicsState);
	}

	private void doSetGraphicsState(GraphicsState graphicsState) 
	{
		// One value fills red, green and blue, so 100 becomes (100, 100, 100).
		RGBColorValue cv = new RGBColorValue(grayLevel, grayLevel, grayLevel);
		graphicsState.setRGBColor(cv);
	}
}
