package com.dranotia.lpm.pdl.parsing.library.parser.pclxl;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;

/**
* RGBColorValue represents an RGB color for the graphics state.
* <p>See PCLXL specification for Details</p>
*/

public class RGBColorValue {

	/**
	 * Components are expected in 0 to 255. -1 in all three marks an unset colour.
	 */
	private int red;
	private int green;
	private int blue;

	/**
	 * Constructor. sets the color to black (0, 0, 0)
	 */
	public RGBColorValue() {
			red = 0;
			blue = 0;
			green = 0;
	}
	
	/**
	 * Constructor. with red, green, and blue values.
	 *  
	 * @param red value
	 * @param green value
	 * @param blue value
	 */
	public RGBColorValue(int red, int green, int blue) {
			this.red = red;
			this.blue = blue;
			this.green = green;
	}

	/**
	 * isBlack returns true if the color is equal to (0,0,0)
	 * 
	 * @return true when color value is equal to (0, 0, 0)
	 */
	public boolean isBlack() {
		return 0 == red && 0 == green && 0 == blue;
	}

	/**
	 * isColor returns true if the color is not black, white, or gray. All other colors are
	 * considered to be colored.
	 * 
	 * @return true when color value is not black, white or gray.
	 */
	public boolean isColor() {
		// any color that is not black, white, or a gray is considered color.
		if (isBlack() || isWhite() || isGray()) {
			// Black, white and gray count as not colour, and so does the unset (-1,-1,-1), which
			// passes isGray.
			return false;
		}

		return true;
	}

	/**
	 * isGray returns true if the color is a shade of gray. All levels of gray (other then black or white)
	 * are defined as R=G=B, where a value of (0, 0, 0) is black and (255, 255, 255) is white.
	 * 
	 * @return true when color value is gray.
	 */
	public boolean isGray() {
		// White also passes this test. isColor and the page-attribute methods check white
		// separately.
		return !isBlack() && red == green && green == blue;
	}

	/**
	 * isWhite returns true if all RGB values are equal to 255
	 * 
	 * @return true when color value is equal to (255, 255, 255)
	 */
	public boolean isWhite() {
		return 255 == red && 255 == green && 255 == blue;
	}

	/**
	 * set sets the red, green, and blue values
	 * 
	 * @param red value
	 * @param green value
	 * @param blue value
	 */
	public void set(int red, int green, int blue) {
			this.red = red;
			this.blue = blue;
			this.green = green;
	}

	/**
	 * setBlue sets the blue value
	 * 
	 * @param blue blue value
	 */
	public void setBlue(int blue) {
			this.blue = blue;
	}

	/**
	 * setGreen sets the green value
	 * 
	 * @param green green value
	 */
	public void setGreen(int green) {
			this.green = green;
	}

	/**
	 * setRed sets the red value
	 * 
	 * @param red red value
	 */
	public void setRed(int red) {
			this.red = red;
	}

	/**
	 * setPenPageAttribute sets the corresponding pen page attribute (color) 
	 * depending on whether the color is black, gray, white, or other
	 * 
	 * @param parserData parserdata containing current styling and information
	 */
	public void setPenPageAttribute(ParserData parserData) {
		// ignore if no color change
		if ((-1 == red) && (-1 == green) && (-1 == blue))
			return;
		// pay attention to any color that is not white.
		// if all white printed, mono-mode job would be processed and appear in
		// job list as black and white mode job
		if (isWhite())
			return;

		// A page once marked "Color" is never set back to "Mono". Black and gray only mark pages
		// that are not yet colour.
		if (isColor()) {
			
			parserData.getPageInfo().setPageColorMode("Color");

		}
		else if (!parserData.getPageInfo().getPageColorMode().equals("Color")){
			
			parserData.getPageInfo().setPageColorMode("Mono");

		}
		
	}

	/**
	 * setBrushPageAttribute sets the corresponding brush page attribute (color) 
	 * depending on whether the color is black, gray, white, or other
	 * 
	 * @param parserData parserdata containing current styling and information
	 */
	public void setBrushPageAttribute(ParserData parserData) {
		// ignore if no color change
		if ((-1 == red) && (-1 == green) && (-1 == blue))
			return;
		// pay attention to any color that is not white.
		// if all white printed, mono-mode job would be processed and appear in
		// job list as black and white mode job
		if (isWhite())
			return;

		// These are the same rules as the pen case, so pen and brush colours affect the page mode
		// identically.
		if (isColor()) {
			
				
			parserData.getPageInfo().setPageColorMode("Color");
		
		

		}
		else if (!parserData.getPageInfo().getPageColorMode().equals("Color")){
			
				
			parserData.getPageInfo().setPageColorMode("Mono");
		
		

		}
	
	
		
	}

}
