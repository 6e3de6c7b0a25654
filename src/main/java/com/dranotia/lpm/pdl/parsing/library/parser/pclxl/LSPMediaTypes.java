package com.dranotia.lpm.pdl.parsing.library.parser.pclxl;

import com.dranotia.lpm.parsing.library.parser.constants.MediaType;

/**
 * LSPMediaTypes class stores a static array of LSPMediaTypeByValue (text) that list the media types
 * supported in PCLXL Jobs
 * 
 */

public class LSPMediaTypes {

	private LSPMediaTypes() {
	}
	
	/**
	 * Order matters: rows are tried front to back and the first suffix or id match wins.
	 */
	private static final LSPMediaTypeByValue[] MEDIA_TYPES = 
						{new LSPMediaTypeByValue("",		"Bond",	        MediaType.NPAPAPER_TYP_BOND),
						 new LSPMediaTypeByValue("",		"Card Stock",	MediaType.NPAPAPER_TYP_CARD_STOCK),
						 new LSPMediaTypeByValue("",		"Color",	    MediaType.NPAPAPER_TYP_COLORED_PAPER),
						 new LSPMediaTypeByValue("",		"Envelope",	    MediaType.NPAPAPER_TYP_ENVELOPE),
						 new LSPMediaTypeByValue("",		"Glossy",	    MediaType.NPAPAPER_TYP_GLOSSY),
						 new LSPMediaTypeByValue("",		"Heavy",        MediaType.NPAPAPER_TYP_HEAVY),
						 new LSPMediaTypeByValue("",		"Labels",	    MediaType.NPAPAPER_TYP_LABELS),
						 new LSPMediaTypeByValue("",		"Letterhead",	MediaType.NPAPAPER_TYP_LETTERHEAD),
						 new LSPMediaTypeByValue("",		"Plain",	    MediaType.NPAPAPER_TYP_PLAIN_PAPER),
						 new LSPMediaTypeByValue("",		"Preprinted",	MediaType.NPAPAPER_TYP_PREPRINTED),
						 new LSPMediaTypeByValue("",		"Transparency",	MediaType.NPAPAPER_TYP_TRANSPARENCY),
						 new LSPMediaTypeByValue("230",		"Heavy Glossy",	MediaType.NPAPAPER_TYP_HEAVY_GLOSSY), 
						 new LSPMediaTypeByValue("233",		"RoughEnv",		MediaType.NPAPAPER_TYP_ROUGH_ENVELOPE),
						 new LSPMediaTypeByValue("235", 	"Recycled",		MediaType.NPAPAPER_TYP_RECYCLED),
						 new LSPMediaTypeByValue("236",		"RoughOrCotton",MediaType.NPAPAPER_TYP_ROUGH),
						 new LSPMediaTypeByValue("237", 	"Light",		MediaType.NPAPAPER_TYP_LIGHT),
						 new LSPMediaTypeByValue("239", 	"Vinyl",		MediaType.NPAPAPER_TYP_VINYLLABEL),
						 new LSPMediaTypeByValue("241", 	"Cust6",		MediaType.NPAPAPER_TYP_CUSTOM_6),
						 new LSPMediaTypeByValue("242", 	"Cust5",		MediaType.NPAPAPER_TYP_CUSTOM_5),
						 new LSPMediaTypeByValue("243", 	"Cust4",		MediaType.NPAPAPER_TYP_CUSTOM_4),
						 new LSPMediaTypeByValue("244", 	"Cust3",		MediaType.NPAPAPER_TYP_CUSTOM_3),
						 new LSPMediaTypeByValue("245", 	"Cust2",		MediaType.NPAPAPER_TYP_CUSTOM_2),
						 new LSPMediaTypeByValue("246", 	"Cust1",		MediaType.NPAPAPER_TYP_CUSTOM_1)
						 };

	/**
	 * getMediaType
	 */
	 public static MediaType getMediaType(String value) {
		// An empty value names no type; every name ends with it and the first rows have an empty id.
		if (value.isEmpty()) {
			return MediaType.UNKNOWN;
		}
		for (LSPMediaTypeByValue mt : MEDIA_TYPES) {
			// This is a case-sensitive suffix match, so "Env" matches "RoughEnv", and "Glossy" the
			// glossy row, which comes before "Heavy Glossy". A null value throws NullPointerException.
			if (mt.getInputMediaTypeName().endsWith(value)) {
				return mt.getOutputMediaType();
			}
			if (mt.getMediaTypeId().equals(value)) {
				return mt.getOutputMediaType();
			}
		}
		// Returned when neither a name suffix nor an id matches.
		return MediaType.UNKNOWN;
	}
		
}
