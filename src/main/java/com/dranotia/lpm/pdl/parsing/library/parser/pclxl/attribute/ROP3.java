/*
 * Reads a raster operation code byte and applies it to the graphics state only when the code is
 * nonzero.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.Attribute;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

public class ROP3 extends Attribute
{
	private byte operation;
	
	public ROP3(GraphicsState graphicsState) 
	{
		// 0 doubles as "not read": the stack is popped only for data tag -64, and otherwise
		// setGraphicsState leaves the state's operation as it was.
		this.operation = 0;
		
		DataValue datavalue = graphicsState.getDatavalue();
		if(-64 == datavalue.getDataTag())
		{
			byte[] data = datavalue.popDataTypeStack();
			operation = data[0];
		}
	}

	public void setGraphicsState(GraphicsState graphicsState)
	{
		doSetGraphicsState(graphicsState);
	}

	private void doSetGraphicsState(GraphicsState graphicsState) 
	{
		if(0 != operation)
		{
			graphicsState.setROP3Operation(operation);
		}
	}
}
