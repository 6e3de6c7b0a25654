/*
 * Reads a copy count from the first two popped bytes as an unsigned 16-bit value stored low byte
 * first, and exposes it through getCopies.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.Attribute;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

public class PageCopies extends Attribute
{
	private final int copies;

	public PageCopies(GraphicsState graphicsState)
	{
		byte[] data = graphicsState.getDatavalue().popDataTypeStack();
		
		int buf0 = (0 > data[0]) ? (256 + (int)data[0]) : (int)data[0]; 
		int buf1 = (0 > data[1]) ? (256 + (int)data[1]) : (int)data[1];
			
		// For example, bytes 3 and 1 give 3 + 256 * 1 = 259.
		this.copies = buf0 + 256 * buf1;
	}

	public int getCopies()
	{	
		return this.copies;
	}
}
