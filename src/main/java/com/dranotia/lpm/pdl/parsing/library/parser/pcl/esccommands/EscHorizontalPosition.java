/*
 * Handles the Horizontal Position command by scanning the text bytes that follow it and deciding
 * whether that text marks the page. If any byte is printable, the page mode is set from the
 * foreground color: Color when the color is colored, otherwise Mono unless the page is already
 * Color. Printable means different from the byte stored for the primary font in the non-printable
 * character map, or any byte at all when that font has no entry. The method returns where the text
 * run ends so the scanner can skip it.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.ColorValues;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class EscHorizontalPosition
{
    private EscHorizontalPosition()
    {
        // Utility class
    }

    /**
     * Horizontal Position Escape Command ESC*pnX
     * 
     * @param mappedFileBuffer
     * @param graphicsState
     * @param mappedFileBufferPosition
     * @param parserData
     */
    public static int process(MappedByteBuffer mappedFileBuffer, GraphicsState graphicsState,
        int mappedFileBufferPosition, ParserData parserData)
    {
        boolean quickParse = Boolean.parseBoolean(parserData.get("QuickParse").toString());

        int position = mappedFileBufferPosition;
        List<Byte> dataList = new ArrayList<Byte>();
        byte b;

        // collecting all data up to the next FF, CR or ESC byte
        do
        {
            // Reads forward until an FF, CR or ESC byte; for a start at 10 with 'A' at 11, 'B' at
            // 12 and ESC at 13, the list becomes A, B, ESC.
            b = mappedFileBuffer.get(++position);
            dataList.add(b);
        }
        while (b != 12 && b != 13 && b != 27);

        // Steps back onto the last text byte: 12 in that example. When the terminator directly
        // follows the start, this lands back on the start.
        position--;
        // Removing the terminating byte
        dataList.remove(dataList.size() - 1);

        ColorValues cv = graphicsState.getForegroundColor();
        int dataListSize = dataList.size();

        // With no foreground color, in quick parse mode, or with no text, the original position is
        // returned and the scanner does not skip anything.
        if (null == cv || quickParse || dataListSize <= 0)
        {
            return mappedFileBufferPosition;
        }

        if (graphicsState.getNonPrintableCharMap().get(graphicsState.getPrimaryFontId()) != null)
        {
            final String MONO_COLOR_MODE_VALUE = "Mono";
            final String COLOR_MODE_VALUE = "Color";

            for (int i = 0; i < dataListSize; i++)
            {
                // Stops at the first byte that differs from the font's non-printable byte; for
                // example, with a space stored, "  " changes nothing while " A" sets the mode when
                // it reaches A.
                if (!dataList.get(i).equals(
                    graphicsState.getNonPrintableCharMap().get(graphicsState.getPrimaryFontId())))
                {
                    if (cv.isColor())
                    {
                        parserData.getPageInfo().setPageColorMode(COLOR_MODE_VALUE);
                    }
                    else if (!parserData.getPageInfo().getPageColorMode().equals(COLOR_MODE_VALUE))
                    {
                        parserData.getPageInfo().setPageColorMode(MONO_COLOR_MODE_VALUE);
                    }
                    return position;
                }
            }
        }
        else
        {
            final String MONO_COLOR_MODE_VALUE = "Mono";
            final String COLOR_MODE_VALUE = "Color";

            if (cv.isColor())
            {
                parserData.getPageInfo().setPageColorMode(COLOR_MODE_VALUE);
            }
            else if (!parserData.getPageInfo().getPageColorMode().equals(COLOR_MODE_VALUE))
            {
                parserData.getPageInfo().setPageColorMode(MONO_COLOR_MODE_VALUE);
            }
            return position;
        }

        // Reached only when every byte equals the non-printable byte: the color mode is left
        // alone, but the run is still skipped.
        return position;
    }
}
