package com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators;

import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.RGBColorValues;

/**
 * GL2PenColor. This defines pen colors for the new palette
 * 
 *
 */
public class GL2OperatorPC
{

	private GL2OperatorPC()
	{

	}

	/**
	 * Process PC.<br>
	 * This process method sets the pen color based on the parameters passed to the graphics.
	 * 
	 * @param graphicsState
	 * @param token
	 */
	public static void process(GraphicsState graphicsState, String token)
	{
		if (!token.isEmpty())
		{
			// Only one value (pen number) or four values (pen, red, green, blue) are handled. Any
			// other count is ignored.
			String tmpGraphicsCommandParameter[] = token.split(",");
			if (1 == tmpGraphicsCommandParameter.length)
			{
				setDefaultPenColor(graphicsState, tmpGraphicsCommandParameter[0]);
			}
			else if (4 == tmpGraphicsCommandParameter.length)
			{
				setCustomPenColor(graphicsState, tmpGraphicsCommandParameter);
			}

		}
	}

	/**
	 * This sets the default pen color.
	 * 
	 * @param graphicsState
	 * @param pen
	 */
	private static void setDefaultPenColor(GraphicsState graphicsState, String pen)
	{
		if (pen == null)
		{
			return;
		}
		// Pen 0 is set to white, pen 1 to black and every other pen to red (255, 0, 0). This form
		// never changes the current pen color.
		switch (Integer.parseInt(pen))
		{
		case 0:
			RGBColorValues rgbColorValues = new RGBColorValues(255, 255, 255);
			graphicsState.getActivePalette().setPaletteColor(0, rgbColorValues);
			break;

		case 1:
			RGBColorValues rgbColorValue = new RGBColorValues(0, 0, 0);
			graphicsState.getActivePalette().setPaletteColor(1, rgbColorValue);
			break;
		default:
			RGBColorValues colorValue = new RGBColorValues(255, 0, 0);
			graphicsState.getActivePalette().setPaletteColor(Integer.parseInt(pen), colorValue);

		}

	}

	/**
	 * This sets the custom pen color rgb values.
	 * 
	 * @param graphicsState
	 * @param penColorValue
	 */
	private static void setCustomPenColor(GraphicsState graphicsState, String[] penColorValue)
	{
		// Example: "2,0,0,255" stores blue in palette entry 2 and, since 2 is in 0 to 9, also
		// makes it the current pen color.
		int penNo = Integer.parseInt(penColorValue[0]);
		// The colour components are real numbers, rounded to the nearest whole value.
		int red = (int) Math.round(Double.parseDouble(penColorValue[1]));
		int green = (int) Math.round(Double.parseDouble(penColorValue[2]));
		int blue = (int) Math.round(Double.parseDouble(penColorValue[3]));
		RGBColorValues rgbValues = new RGBColorValues(red, green, blue);
		graphicsState.getActivePalette().setPaletteColor(penNo, rgbValues);
		// Entries above 9 only update the palette and leave the current pen as it was.
		if (penNo >= 0 && penNo <= 9)
		{
			graphicsState.setPenColor(graphicsState.getActivePalette().getPaletteColor(penNo));
		}

	}
}
