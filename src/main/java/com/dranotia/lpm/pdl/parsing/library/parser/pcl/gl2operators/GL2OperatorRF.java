package com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.ColorValues;

/**
 * GL2RepeatFill. Checks the pens of the fill pattern for color page or mono page.
 * 
 *
 */
public class GL2OperatorRF
{

	private GL2OperatorRF()
	{

	}

	/**
	 * Process RF.<br>
	 * This method check for page color mode based on the pen value.
	 * 
	 * @param graphicsState
	 * @param token
	 * @param parserData
	 */
	public static void process(GraphicsState graphicsState, String token, ParserData parserData)
	{
		// With no parameters the current pen color decides the page mode.
		if (token.isEmpty())
		{
			setDefaultColorOrMonoPage(graphicsState, parserData);
		}
		else
		{
			String tmpGraphicsCommandParameter[] = token.split(",");
			// Parameters are index, width, height, then width times height pen numbers. Fewer than
			// three fall back to the current pen color.
			if (3 <= tmpGraphicsCommandParameter.length)
			{
				int width = Integer.parseInt(tmpGraphicsCommandParameter[1]);
				int height = Integer.parseInt(tmpGraphicsCommandParameter[2]);
				// The product is taken as long so a large width and height cannot overflow int.
				// Example: width 2, height 3 gives 6 pens at indices 3 to 8, so patternEnd is 9.
				long patternSize = (long) height * width;
				// The end is capped at the array length, so a short pen list is checked only as
				// far as it goes.
				long patternEnd = Math.min(patternSize + 3, tmpGraphicsCommandParameter.length);
				for (int i = 3; i < patternEnd; i++)
				{
					int penNo = Integer.parseInt(tmpGraphicsCommandParameter[i]);
					boolean isColor = setColorOrMonoPage(graphicsState, penNo, parserData);
					// One color pen is enough to mark the page Color, so the remaining pens are
					// not checked.
					if (isColor)
					{
						break;
					}
				}
			}
			else
			{
				setDefaultColorOrMonoPage(graphicsState, parserData);

			}
		}
	}

	/**
	 * This method sets the page color mode from the current pen color.
	 * 
	 * @param graphicsState
	 * @param parserData
	 */
	private static void setDefaultColorOrMonoPage(GraphicsState graphicsState, ParserData parserData)
	{
		ColorValues cv = graphicsState.getPenColor();
		if ( null != cv  )
		{
			if (cv.isColor())
			{
				parserData.getPageInfo().setPageColorMode("Color");
			}
			else if (!parserData.getPageInfo().getPageColorMode().equals("Color"))
			{
				parserData.getPageInfo().setPageColorMode("Mono");
			}
		}
	}

	/**
	 * This method check for page color mode.
	 * 
	 * @param graphicsState
	 * @param penNo
	 * @param parserData
	 * @return true if the pen color is a color
	 */
	private static boolean setColorOrMonoPage(GraphicsState graphicsState, int penNo, ParserData parserData)
	{
		// A null palette entry leaves the page mode unchanged and counts as not color.
		ColorValues cv = graphicsState.getActivePalette().getPaletteColor(penNo);
		boolean isColor = false;
		if (null != cv)
		{
			if (cv.isColor())
			{
				isColor = true;
				parserData.getPageInfo().setPageColorMode("Color");
			}
			else if (!parserData.getPageInfo().getPageColorMode().equals("Color"))
			{
				parserData.getPageInfo().setPageColorMode("Mono");
			}
		}
		return isColor;
	}

}
