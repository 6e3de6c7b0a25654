/*
 * One media size entry: a numeric id, the MediaSize it maps to, and a width and height, all fixed
 * at construction. LSPMediaSizes searches these either by id or by the exact width and height
 * pair.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.parsing.library.parser.constants.MediaSize;

public class LSPMediaSizeByDimensions
{
    private final int mediaSizeId;
    private final MediaSize outputMediaSize;    
    private final int widthValue;
    private final int heightValue;
    
    public LSPMediaSizeByDimensions(int mediaSizeId, MediaSize outputMediaSize, int widthValue, int heightValue)
    {
        this.mediaSizeId = mediaSizeId;
        this.outputMediaSize = outputMediaSize;
        this.widthValue = widthValue;
        this.heightValue = heightValue;
    }

    public int getMediaSizeId()
    {
        return mediaSizeId;
    }

    public MediaSize getOutputMediaSize()
    {
        return outputMediaSize;
    }
    
    public int getHeight()
    {
        return heightValue;
    }

    public int getWidth()
    {
        return widthValue;
    }
}
