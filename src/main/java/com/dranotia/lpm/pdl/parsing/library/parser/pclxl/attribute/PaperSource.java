/*
 * Resolves a paper source through LSPPaperSources, from either UTF-8 text or a one-byte code, and
 * stores it in the graphics state with a flag saying whether it repeats the previous source.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.Attribute;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.LSPPaperSources;

import java.nio.charset.Charset;

public class PaperSource extends Attribute
{
	private com.dranotia.lpm.parsing.library.parser.constants.PaperSource paperSource;
	
	public PaperSource(GraphicsState graphicsState) 
	{
		DataValue datavalue = graphicsState.getDatavalue();
		// The stack is popped before the tag is checked. A value is consumed even when neither the
		// -56 tag nor the -64 tag matches, and paperSource then stays null.
		byte[] data = graphicsState.getDatavalue().popDataTypeStack();
		this.paperSource = null;
		
		if(-56 == datavalue.getDataTag())
		{
			this.paperSource = LSPPaperSources.getPaperSource(new String(data, Charset.forName("UTF-8")));
		}
		
		if(-64 == datavalue.getDataTag())
		{

			int buf1 = data[0];

			// Signed to unsigned conversion before the decimal lookup, so byte -16 becomes "240".
			buf1 = (0 > buf1) ? (256 + buf1) : buf1;
			this.paperSource = LSPPaperSources.getPaperSource(Integer.toString(buf1));
		}
	}

	/**
	 * Compares against the previous source before overwriting it; a null previous source counts as
	 * a change.
	 */
	public void setGraphicsState(GraphicsState graphicsState)
	{
		// If they are the same 
		if (graphicsState.getPaperSource() != null && graphicsState.getPaperSource().equals(this.paperSource)) 
		{
			graphicsState.setSameSource(true);
		} 
		else 
		{
			graphicsState.setSameSource(false);
		}
		graphicsState.setPaperSource(this.paperSource);
	}
}
