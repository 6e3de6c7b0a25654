/*
 * One media type entry: an id string, a display name and the MediaType both stand for. The id is
 * blank for entries known only by name. LSPMediaTypes matches its input against either field.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.parsing.library.parser.constants.MediaType;

public class LSPMediaTypeByValue
{
    private final String mediaTypeId;

    private final String inputMediaTypeName;

    private final MediaType outputMediaType;

    public LSPMediaTypeByValue(String mediaTypeId, String inputMediaTypeName, MediaType outputMediaType)
    {
        this.mediaTypeId = mediaTypeId;
        this.inputMediaTypeName = inputMediaTypeName;
        this.outputMediaType = outputMediaType;
    }

    public String getMediaTypeId()
    {
        return mediaTypeId;
    }

    public String getInputMediaTypeName()
    {
        return inputMediaTypeName;
    }

    public MediaType getOutputMediaType()
    {
        return outputMediaType;
    }
}
