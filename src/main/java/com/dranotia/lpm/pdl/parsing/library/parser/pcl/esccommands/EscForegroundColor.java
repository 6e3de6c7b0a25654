package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.ColorValues;

import java.nio.MappedByteBuffer;

/**
 * Foreground color command.
 * Selects the active palette color at the given index as the foreground color and,
 * when followed by a space, records the page color mode.
 */
public class EscForegroundColor
{
    private EscForegroundColor() {}

    public static int process(MappedByteBuffer buffer, GraphicsState graphicsState, int paletteSize, int index, ParserData parserData)
    {
        boolean quickParse = Boolean.parseBoolean(parserData.get("QuickParse").toString());

        // With no active palette, after all palettes were deleted, the foreground color is kept.
        ColorValues color = null == graphicsState.getActivePalette() ? null : graphicsState.getActivePalette().getPaletteColor(paletteSize);
        if (color != null)
        {
            graphicsState.setForegroundColor(color);
        }

        int position = index + 1;
        if (32 == buffer.get(position))
        {
            final String MONO_COLOR_MODE_VALUE = "Mono";
            final String COLOR_MODE_VALUE = "Color";

            ColorValues cv = graphicsState.getForegroundColor();
            if (null != cv)
            {
                if (!quickParse)
                {
                    if (cv.isColor())
                    {
                        parserData.getPageInfo().setPageColorMode(COLOR_MODE_VALUE);
                    }
                    else if (!parserData.getPageInfo().getPageColorMode().equals(COLOR_MODE_VALUE))
                    {
                        parserData.getPageInfo().setPageColorMode(MONO_COLOR_MODE_VALUE);
                    }
                }
            }
            else
            {
                return index;
            }
        }
        else
        {
            return index;
        }
        return position;
    }
}
