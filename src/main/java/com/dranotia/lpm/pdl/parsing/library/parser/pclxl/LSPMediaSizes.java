/*
 * Resolves a media size string from a PCLXL job to a MediaSize. The string may be a name such as
 * "LETTER" or a decimal id such as "1". The table's rows are checked in order, the first match
 * wins, and CUSTOM is returned when nothing matches.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl;

import com.dranotia.lpm.parsing.library.parser.constants.MediaSize;

/**
 * LSPMediaSizes class stores a static array of LSPMediaSizeByValue (text) that list the media sizes
 * supported in PCLXL Jobs
 * 
 */

public class LSPMediaSizes {

	/**
	 * Only static lookup is offered, so no instances are made.
	 */
	private LSPMediaSizes() {
	}
	
	/**
	 * Each row holds an id, an exact name and the MediaSize it stands for. The first seven rows
	 * have no numeric id and match by name only.
	 */
	private static final LSPMediaSizeByValue[] MEDIA_SIZES = 
							   {	
								new LSPMediaSizeByValue("",    "A4",     MediaSize.NPAPAPER_ISO_A4),
								new LSPMediaSizeByValue("",    "A5",     MediaSize.NPAPAPER_ISO_A5),
								new LSPMediaSizeByValue("",    "A6",     MediaSize.NPAPAPER_ISO_A6),
								new LSPMediaSizeByValue("",    "JIS B4", MediaSize.NPAPAPER_JIS_B4),
								new LSPMediaSizeByValue("",    "JIS B5", MediaSize.NPAPAPER_JIS_B5),
								new LSPMediaSizeByValue("",    "SRA3",   MediaSize.NPAPAPER_SRA3),
								new LSPMediaSizeByValue("",    "12X18",  MediaSize.NPAPAPER_12X18),
								new LSPMediaSizeByValue("1",   "LETTER", MediaSize.NPAPAPER_LETTER),
								new LSPMediaSizeByValue("2",   "LEDGER", MediaSize.NPAPAPER_11X17),
								new LSPMediaSizeByValue("7",   "LEGAL",  MediaSize.NPAPAPER_LEGAL),
								new LSPMediaSizeByValue("9",   "EXEC",   MediaSize.NPAPAPER_EXEC),
								new LSPMediaSizeByValue("14",  "JPostcard",  MediaSize.NPAPAPER_HAGAKI),
								new LSPMediaSizeByValue("17",  "Folio",  MediaSize.NPAPAPER_FOLIO),
								new LSPMediaSizeByValue("19",  "Statement",	MediaSize.NPAPAPER_STATEMENT),
								new LSPMediaSizeByValue("83",  "B5 ENV", MediaSize.NPAPAPER_ISO_ENV_B5),
								new LSPMediaSizeByValue("84",  "C5",     MediaSize.NPAPAPER_ISO_ENV_C5),
								new LSPMediaSizeByValue("88",  "DL",     MediaSize.NPAPAPER_ISO_ENV_DL),
								new LSPMediaSizeByValue("128", "MONARCH",  MediaSize.NPAPAPER_ENV_734),
								new LSPMediaSizeByValue("130", "COM10",    MediaSize.NPAPAPER_ENV_10),
								new LSPMediaSizeByValue("224", "A3",		MediaSize.NPAPAPER_ISO_A3),
								new LSPMediaSizeByValue("231", "Oficio",  MediaSize.NPAPAPER_MEXICAN_OFICIO),
								new LSPMediaSizeByValue("254", "Universal", MediaSize.NPAPAPER_UNIVERSAL),
								new LSPMediaSizeByValue("255", "Envelope9", MediaSize.NPAPAPER_ENV_9)
							   };
	/**
	 * getMediaSize
	 */
	public static MediaSize getMediaSize(String value) {
		// Within each row the name is compared before the id. For example, "LETTER" and "1" both
		// give NPAPAPER_LETTER, but "letter" gives CUSTOM because equals is case-sensitive.
		for (LSPMediaSizeByValue ms : MEDIA_SIZES) {
			// String.equals(null) is false, so a null value matches no row and ends as CUSTOM
			// instead of throwing.
			if (ms.getInputMediaSizeName().equals(value)) {
				return ms.getOutputMediaSize();
			}
			if (ms.getMediaSizeId().equals(value)) {
				return ms.getOutputMediaSize();
			}
		}
		// CUSTOM is also the default that GraphicsState.getMediaSize reports when no size has been
		// set.
		return MediaSize.CUSTOM;
	}

}
