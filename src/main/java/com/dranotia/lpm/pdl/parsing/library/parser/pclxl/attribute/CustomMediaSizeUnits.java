/*
 * Captures the unit byte for a custom media size and passes it unchanged to the graphics state.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.Attribute;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

public class CustomMediaSizeUnits extends Attribute 
{
	private byte sizeUnit;
	
	public CustomMediaSizeUnits(GraphicsState graphicsState) 
	{
		// -1 remains when the data tag is not -64, and in that case nothing is popped from the
		// stack.
		this.sizeUnit = -1;
		
		DataValue datavalue = graphicsState.getDatavalue();
		
		if(-64 == datavalue.getDataTag())
		{
			byte[] data = datavalue.popDataTypeStack();
			this.sizeUnit = data[0];
		}
	}

	public void setGraphicsState(GraphicsState graphicsState) 
	{
		doSetGraphicsState(graphicsState);
	}

	private void doSetGraphicsState(GraphicsState graphicsState) 
	{
		graphicsState.setCustomMediaSizeUnits(sizeUnit);
	}
}
