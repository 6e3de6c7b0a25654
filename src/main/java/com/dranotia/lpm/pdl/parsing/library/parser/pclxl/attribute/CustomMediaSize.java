/*
 * Builds a custom page size from two unsigned 16-bit values stored low byte first, and hands it to
 * the graphics state as a size change.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.Attribute;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

public class CustomMediaSize extends Attribute 
{
	private int sizeX;
	private int sizeY;
	
	public CustomMediaSize(GraphicsState graphicsState) 
	{
		sizeX = 0;
		sizeY = 0;
		
		DataValue datavalue = graphicsState.getDatavalue();
		// The stack is popped only when the data tag is -47; otherwise nothing is consumed and
		// both dimensions stay 0.
		if(-47 == datavalue.getDataTag())
		{
			byte[] data = datavalue.popDataTypeStack();
			int buf1 = data[0];
			int buf2 = data[1];
			int buf3 = data[2];
			int buf4 = data[3];
			
			// Java bytes are signed, so adding 256 maps negatives back into 0..255; for example
			// byte -1 becomes 255.
			buf1 = (0 > buf1) ? (256 + buf1) : buf1;
			buf2 = (0 > buf2) ? (256 + buf2) : buf2;
			buf3 = (0 > buf3) ? (256 + buf3) : buf3;			
			buf4 = (0 > buf4) ? (256 + buf4) : buf4;						
			
			// Low byte first: bytes 16 and 2 give 16 + 256 * 2 = 528.
			sizeX = buf1 + 256 * buf2;
			sizeY = buf3 + 256 * buf4;
		}
	}

	public void setGraphicsState(GraphicsState graphicsState) 
	{
		doSetGraphicsState(graphicsState);
	}

	private void doSetGraphicsState(GraphicsState graphicsState) 
	{
		// BeginPage offers every custom size to MediaSizeInfo, which records only a change of size.
		graphicsState.setSameSize(false);
		graphicsState.setCustomMediaSize(com.dranotia.lpm.parsing.library.parser.constants.MediaSize.CUSTOM, sizeX, sizeY);
	}
}
