/*
 * Resolves a media type given as a name or as a numeric id string by scanning one fixed table in
 * order, returning UNKNOWN when nothing matches.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.parsing.library.parser.constants.MediaType;

public class LSPMediaTypes
{

    /**
     * Row order matters because names match by suffix. "Envelope" stops at the Envelope row before
     * Rough Envelope is reached, "Labels" hits Labels before Vinyl Labels, and a bare "Paper"
     * gives COLORED_PAPER because Colored Paper is the first name ending with it.
     */
    private static final LSPMediaTypeByValue[] MEDIA_TYPES =
    {
        new LSPMediaTypeByValue("", "Bond", MediaType.NPAPAPER_TYP_BOND),
        new LSPMediaTypeByValue("", "Card Stock", MediaType.NPAPAPER_TYP_CARD_STOCK),
        new LSPMediaTypeByValue("", "Color", MediaType.NPAPAPER_TYP_COLORED_PAPER),
        new LSPMediaTypeByValue("", "Colored Paper", MediaType.NPAPAPER_TYP_COLORED_PAPER),
        new LSPMediaTypeByValue("", "Envelope", MediaType.NPAPAPER_TYP_ENVELOPE),
        new LSPMediaTypeByValue("", "Glossy Paper", MediaType.NPAPAPER_TYP_GLOSSY),
        new LSPMediaTypeByValue("", "Heavy", MediaType.NPAPAPER_TYP_HEAVY),
        new LSPMediaTypeByValue("", "Labels", MediaType.NPAPAPER_TYP_LABELS),
        new LSPMediaTypeByValue("", "Letterhead", MediaType.NPAPAPER_TYP_LETTERHEAD),
        new LSPMediaTypeByValue("", "Plain", MediaType.NPAPAPER_TYP_PLAIN_PAPER),
        new LSPMediaTypeByValue("", "Preprinted", MediaType.NPAPAPER_TYP_PREPRINTED),
        new LSPMediaTypeByValue("", "Transparency", MediaType.NPAPAPER_TYP_TRANSPARENCY),
        new LSPMediaTypeByValue("230", "Heavy Glossy", MediaType.NPAPAPER_TYP_HEAVY_GLOSSY),
        new LSPMediaTypeByValue("233", "Rough Envelope", MediaType.NPAPAPER_TYP_ROUGH_ENVELOPE),
        new LSPMediaTypeByValue("235", "Recycled", MediaType.NPAPAPER_TYP_RECYCLED),
        new LSPMediaTypeByValue("236", "Rough", MediaType.NPAPAPER_TYP_ROUGH),
        new LSPMediaTypeByValue("237", "Light", MediaType.NPAPAPER_TYP_LIGHT),
        new LSPMediaTypeByValue("239", "Vinyl Labels", MediaType.NPAPAPER_TYP_VINYLLABEL),
        new LSPMediaTypeByValue("241", "Custom Type 6", MediaType.NPAPAPER_TYP_CUSTOM_6),
        new LSPMediaTypeByValue("242", "Custom Type 5", MediaType.NPAPAPER_TYP_CUSTOM_5),
        new LSPMediaTypeByValue("243", "Custom Type 4", MediaType.NPAPAPER_TYP_CUSTOM_4),
        new LSPMediaTypeByValue("244", "Custom Type 3", MediaType.NPAPAPER_TYP_CUSTOM_3),
        new LSPMediaTypeByValue("245", "Custom Type 2", MediaType.NPAPAPER_TYP_CUSTOM_2),
        new LSPMediaTypeByValue("246", "Custom Type 1", MediaType.NPAPAPER_TYP_CUSTOM_1)
    };
    
    private LSPMediaTypes()
    {
    }

    public static MediaType getMediaType(String value)
    {
        for (LSPMediaTypeByValue mt : MEDIA_TYPES)
        {
            // Case-sensitive suffix test: "Glossy" skips Glossy Paper and matches Heavy Glossy.
            // Each row is tried by name and then by id before the scan moves on.
            if (mt.getInputMediaTypeName().endsWith(value))
            {
                return mt.getOutputMediaType();
            }
            // Ids must match exactly; for example, "236" gives ROUGH, but "36" matches no id.
            if (mt.getMediaTypeId().equals(value))
            {
                return mt.getOutputMediaType();
            }
        }
        return MediaType.UNKNOWN;
    }
}
