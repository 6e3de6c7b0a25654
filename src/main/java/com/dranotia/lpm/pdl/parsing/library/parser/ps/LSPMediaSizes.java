/*
 * Maps a media size id, or an exact width and height, to a MediaSize using one fixed table
 * searched in order, where the first match wins. Several sizes appear twice with dimensions one
 * unit apart, such as A3 at 842 by 1190 and 842 by 1191, so that both pairs resolve to the same
 * size; the two rows share one id. Anything not found gives CUSTOM.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.parsing.library.parser.constants.MediaSize;

public class LSPMediaSizes
{
    /**
     * Width comes before height in every row, so a swapped pair such as 792 by 612 matches no
     * entry.
     */
    private static final LSPMediaSizeByDimensions[] MEDIA_SIZES =
    {
        new LSPMediaSizeByDimensions(1, MediaSize.NPAPAPER_LETTER, 612, 792),
        new LSPMediaSizeByDimensions(2, MediaSize.NPAPAPER_11X17, 792, 1224),
        new LSPMediaSizeByDimensions(0, MediaSize.NPAPAPER_12X18, 864, 1296),
        new LSPMediaSizeByDimensions(14, MediaSize.NPAPAPER_HAGAKI, 283, 420),
        new LSPMediaSizeByDimensions(14, MediaSize.NPAPAPER_HAGAKI, 284, 420),
        new LSPMediaSizeByDimensions(7, MediaSize.NPAPAPER_LEGAL, 612, 1008),
        new LSPMediaSizeByDimensions(9, MediaSize.NPAPAPER_EXEC, 522, 756),
        new LSPMediaSizeByDimensions(229, MediaSize.NPAPAPER_FOLIO, 612, 936),
        new LSPMediaSizeByDimensions(254, MediaSize.NPAPAPER_UNIVERSAL, 612, 1020),
        new LSPMediaSizeByDimensions(231, MediaSize.NPAPAPER_MEXICAN_OFICIO, 612, 965),
        new LSPMediaSizeByDimensions(231, MediaSize.NPAPAPER_MEXICAN_OFICIO, 612, 972),
        new LSPMediaSizeByDimensions(230, MediaSize.NPAPAPER_STATEMENT, 396, 612),
        new LSPMediaSizeByDimensions(128, MediaSize.NPAPAPER_ENV_734, 279, 540),
        new LSPMediaSizeByDimensions(129, MediaSize.NPAPAPER_ENV_9, 279, 639),
        new LSPMediaSizeByDimensions(130, MediaSize.NPAPAPER_ENV_10, 297, 684),
        new LSPMediaSizeByDimensions(83, MediaSize.NPAPAPER_ISO_ENV_B5, 499, 709),
        new LSPMediaSizeByDimensions(83, MediaSize.NPAPAPER_ISO_ENV_B5, 499, 708),
        new LSPMediaSizeByDimensions(84, MediaSize.NPAPAPER_ISO_ENV_C5, 459, 649),
        new LSPMediaSizeByDimensions(88, MediaSize.NPAPAPER_ISO_ENV_DL, 312, 624),
        new LSPMediaSizeByDimensions(21, MediaSize.NPAPAPER_ISO_A3, 842, 1190),
        new LSPMediaSizeByDimensions(21, MediaSize.NPAPAPER_ISO_A3, 842, 1191),
        new LSPMediaSizeByDimensions(22, MediaSize.NPAPAPER_ISO_A4, 595, 842),
        new LSPMediaSizeByDimensions(23, MediaSize.NPAPAPER_ISO_A5, 420, 595),
        new LSPMediaSizeByDimensions(24, MediaSize.NPAPAPER_ISO_A6, 298, 420),
        new LSPMediaSizeByDimensions(24, MediaSize.NPAPAPER_ISO_A6, 297, 419),
        new LSPMediaSizeByDimensions(52, MediaSize.NPAPAPER_JIS_B4, 728, 1032),
        new LSPMediaSizeByDimensions(52, MediaSize.NPAPAPER_JIS_B4, 729, 1032),
        new LSPMediaSizeByDimensions(53, MediaSize.NPAPAPER_JIS_B5, 516, 728),
        new LSPMediaSizeByDimensions(53, MediaSize.NPAPAPER_JIS_B5, 516, 729),
        new LSPMediaSizeByDimensions(37, MediaSize.NPAPAPER_SRA3, 907, 1276)
    };
    
    private LSPMediaSizes()
    {      
    }
    
    /**
     * Returns the size of the first row with that id; duplicated ids map to the same size, so row
     * order doesn't change the answer. For example, 22 gives ISO_A4, 0 gives 12X18, and an absent
     * id such as 5 gives CUSTOM.
     */
    public static MediaSize getMediaSize(int mediaSizeId)
    {
        for (LSPMediaSizeByDimensions ms : MEDIA_SIZES)
        {
            if (ms.getMediaSizeId() == mediaSizeId)
            {
                return ms.getOutputMediaSize();
            }
        }
        return MediaSize.CUSTOM;
    }
    
    public static MediaSize getMediaSizes(int width, int height)
    {
        for (LSPMediaSizeByDimensions ms : MEDIA_SIZES)
        {
            // Both dimensions must match exactly: 595 by 842 gives ISO_A4, while 596 by 842 gives
            // CUSTOM.
            if ((ms.getWidth() == width) && (ms.getHeight() == height))
            {
                return ms.getOutputMediaSize();
            }
        }
        return MediaSize.CUSTOM;
    }
}
