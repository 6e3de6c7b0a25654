/*
 * Pops nothing at construction, unlike the other attributes; setGraphicsState pops the current
 * value from the data-type stack and appends it to the graphics state's text data.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.Attribute;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

public class TextData extends Attribute{

	public TextData() {
		super();
	}
	
	public void setGraphicsState(GraphicsState state){
		doSetGraphicsState(state);
	}
	
	private void doSetGraphicsState(GraphicsState state){
		state.addTextData(state.getDatavalue().popDataTypeStack());
	}
}
