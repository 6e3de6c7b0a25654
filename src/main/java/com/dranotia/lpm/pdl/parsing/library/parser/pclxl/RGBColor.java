package com.dranotia.lpm.pdl.parsing.library.parser.pclxl;

/**
 * RGBColor attribute reads an RGB color from the data stack and sets it in the graphics state.
 * <p>See PCLXL specification for Details</p>
 */

public class RGBColor extends Attribute {
	
	private boolean isNormalizedColor;

	
	/**
	 * Constructor
	 */
	public RGBColor(GraphicsState graphicsState) {
		isNormalizedColor=false;
		
	    DataValue datavalue = graphicsState.getDatavalue();
		// Takes the top of the data stack here in the constructor. An empty stack throws
		// EmptyStackException.
		byte[] data = graphicsState.getDatavalue().popDataTypeStack();
		datavalue.setData(data);		
	
		// Any tag other than these two leaves the colour treated as not normalised.
		if(-56 == datavalue.getDataTag()) // 0xc8
			{ 
			isNormalizedColor=false; 
			 } 
		if(-51 == datavalue.getDataTag()) // 0xcd
			{ 
			isNormalizedColor=true;			
			}

	}

	/**
	 * setGraphicsState to the current graphics state
	 */
	@Override
	public void setGraphicsState(GraphicsState graphicsState) {

		doSetGraphicsState(graphicsState);

	}

	/**
	 * doSetGraphicsState sets the rgb, pen and brush color in the graphics state for a non-normalized color
	 */
	private void doSetGraphicsState(GraphicsState graphicsState) {
		// Normalised colours leave the graphics state unchanged; only byte colours are applied.
		// The data must hold at least three bytes.
		if(!isNormalizedColor)
			{
		    byte[] data = graphicsState.getDatavalue().getData();
			
		    int buf1 = data[0];
		    int buf2 = data[1];
		    int buf3 = data[2];
		    
		    // Java bytes are signed, and adding 256 restores the 0 to 255 range, so -1 becomes 255
		    // and -56 becomes 200.
		    buf1 = 0 > buf1 ? 256 + buf1 : buf1;
		    buf2 = 0 > buf2 ? 256 + buf2 : buf2;
		    buf3 = 0 > buf3 ? 256 + buf3 : buf3;
		    
		    
			RGBColorValue cv = new RGBColorValue(buf1,buf2,buf3);
			graphicsState.setRGBColor(cv);
	
	
			}
		
	}

}
