/*
 * Resolves a media size through LSPMediaSizes, from either text or a one-byte code, and records it
 * in the graphics state with a flag saying whether it matches the previous size.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.Attribute;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.LSPMediaSizes;

import java.nio.charset.Charset;

public class MediaSize extends Attribute {
	
	private com.dranotia.lpm.parsing.library.parser.constants.MediaSize mediaSize;

	public MediaSize(GraphicsState graphicsState) {
		DataValue datavalue = graphicsState.getDatavalue();

		// With tag -56 the popped bytes are decoded as UTF-8 and looked up as text.
		if (-56 == datavalue.getDataTag()) {
			byte[] data = datavalue.popDataTypeStack();
			this.mediaSize = LSPMediaSizes.getMediaSize(new String(data,
					Charset.forName("UTF-8")));
		}

		// With tag -64 the first byte is made unsigned and looked up by its decimal string, so
		// byte -2 becomes "254". If neither tag matches, mediaSize stays null.
		if (-64 == datavalue.getDataTag()) {
			byte[] data = datavalue.popDataTypeStack();
			int buf1 = data[0];

			buf1 = (0 > buf1) ? (256 + buf1) : buf1;
			this.mediaSize = LSPMediaSizes.getMediaSize(Integer.toString(buf1));
		}
	}

	@Override
	public void setGraphicsState(GraphicsState graphicsState) {
		doSetGraphicsState(graphicsState);
	}

	private void doSetGraphicsState(GraphicsState graphicsState) {
		// If they are the same 
		if (graphicsState.getMediaSize().equals(this.mediaSize)) {
			graphicsState.setSameSize(true);
		} else {
			graphicsState.setSameSize(false);
		}
		graphicsState.setMediaSize(this.mediaSize);
	}
}
