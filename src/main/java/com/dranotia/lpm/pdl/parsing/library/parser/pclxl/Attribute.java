package com.dranotia.lpm.pdl.parsing.library.parser.pclxl;

/**
* Base class for Attribute Operators
* <p>See PCLXL specification for Details</p>
*/
public class Attribute {
	
	public Attribute() {
	}

	
	/**
	 * Subclasses override this. The base version only calls setNull, which changes nothing in
	 * GraphicsState.
	 */
	public void setGraphicsState(GraphicsState graphicsState) {

		doSetGraphicsState(graphicsState);

	}

	private void doSetGraphicsState(GraphicsState graphicsState) {
		graphicsState.setNull();
	}
	
}
