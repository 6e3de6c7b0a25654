/*
 * Resolves a media type through LSPMediaTypes, from either UTF-8 text or a one-byte code, and
 * stores it in the graphics state with a flag saying whether it repeats the previous type.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.Attribute;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.LSPMediaTypes;

import java.nio.charset.Charset;

public class MediaType extends Attribute
{
	private com.dranotia.lpm.parsing.library.parser.constants.MediaType mediaType;
	
	public MediaType(GraphicsState graphicsState) 
	{
		DataValue datavalue = graphicsState.getDatavalue();
		// The stack is popped before the tag is checked. A value is therefore consumed even when
		// neither tag matches, and in that case mediaType stays null.
		byte[] data = graphicsState.getDatavalue().popDataTypeStack();
		this.mediaType = null;
				
		if(-56 == datavalue.getDataTag())
		{
			this.mediaType = LSPMediaTypes.getMediaType(new String(data, Charset.forName("UTF-8")));
		}
		
		if(-64 == datavalue.getDataTag())
		{
			// The byte is made unsigned and looked up by its decimal string, so -1 gives "255".
			int buf1 = data[0];
			
			buf1 = (0 > buf1) ? (256 + buf1) : buf1;
			
			this.mediaType = LSPMediaTypes.getMediaType(Integer.toString(buf1));
		}
	}

	public void setGraphicsState(GraphicsState graphicsState)
	{
		doSetGraphicsState(graphicsState);
	}

	private void doSetGraphicsState(GraphicsState graphicsState) 
	{
		// The null check makes the first type ever set count as a change. The comparison must run
		// before setMediaType replaces the old value.
		if(graphicsState.getMediaType() != null && graphicsState.getMediaType().equals(this.mediaType))
		{
			graphicsState.setSameType(true);
		}
		else
		{
			graphicsState.setSameType(false);
		}
		graphicsState.setMediaType(this.mediaType);
	}
}
