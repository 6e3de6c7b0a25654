/*
 * Updates the page color mode when a rectangle fill uses the current foreground color, so that
 * solid fills count toward deciding whether a page is Color or Mono.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.ColorValues;

public class EscFillRectangleArea
{
    private EscFillRectangleArea()
    {
        // Utility class
    }

    /**
     * Fill Rectangular Area Command ESC*cnP
     *
     * @param fillType
     */
    public static void process(GraphicsState graphicsState, int fillType, ParserData parserData)
    {
        final String MONO_COLOR_MODE_VALUE = "Mono";
        final String COLOR_MODE_VALUE = "Color";
        // Only fill types 0, 2, 3 and 5 are judged by the foreground color here; types 1, 4 and
        // any other value leave the color mode unchanged.
        if ((0 == fillType) || (2 == fillType) || (3 == fillType) || (5 == fillType))
        {
            ColorValues cv = graphicsState.getForegroundColor();
            // With no foreground color set, the fill does not affect the color mode.
            if (null != cv)
            {
                if (cv.isColor())
                {
                    parserData.getPageInfo().setPageColorMode(COLOR_MODE_VALUE);
                }
                else
                {
                    // Color wins within a page: a non-color fill sets Mono only while the mode is
                    // not already Color, so one colored fill keeps the page Color whatever
                    // follows.
                    if (parserData.getPageInfo().getPageColorMode() != COLOR_MODE_VALUE)
                    {
                        parserData.getPageInfo().setPageColorMode(MONO_COLOR_MODE_VALUE);
                    }
                }
            }
        }
    }
}
