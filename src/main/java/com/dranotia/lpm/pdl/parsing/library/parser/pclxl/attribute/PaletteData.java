/*
 * Keeps the raw palette bytes popped from the data-type stack, and for a two-entry RGB palette
 * chooses which entry becomes the graphics state's current colour.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.Attribute;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.RGBColorValue;

public class PaletteData extends Attribute 
{
	private final byte[] paletteData;

	public PaletteData(GraphicsState graphicsState)
	{
		this.paletteData = graphicsState.getDatavalue().popDataTypeStack();
	}

	public void setGraphicsState(GraphicsState graphicsState) 
	{
		doSetGraphicsState(graphicsState);
	}

	private void doSetGraphicsState(GraphicsState graphicsState) 
	{
		// Only a 6-byte palette, meaning two 3-byte entries, is applied; any other length leaves
		// the graphics state unchanged.
		if(paletteData.length == 6){
			RGBColorValue rgb1 = new RGBColorValue(
					paletteData[0], paletteData[1], paletteData[2]);
			graphicsState.setRGBColor(rgb1);							
			RGBColorValue rgb2 = new RGBColorValue(
					paletteData[3], paletteData[4], paletteData[5]);
			// The first entry is always set first, then replaced by the second entry when
			// rgb1.isColor() returns false.
			if(!rgb1.isColor()){
				graphicsState.setRGBColor(rgb2);
			}
		}
	}
}
