/*
 * Maps each reported media type to the lowercase text written for it; getName() carries
 * @JsonValue, so Jackson writes "heavyglossy" for NPAPAPER_TYP_HEAVY_GLOSSY rather than the
 * constant's name.
 */
package com.dranotia.lpm.parsing.library.parser.constants;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Media types the scanners report; MediaTypeInfo records each by its name.
 */
public enum MediaType {

	NPAPAPER_TYP_PLAIN_PAPER("plain"),
	NPAPAPER_TYP_COLORED_PAPER("colored"),
	NPAPAPER_TYP_TRANSPARENCY("transparency"),
	NPAPAPER_TYP_CARD_STOCK("cardstock"),
	NPAPAPER_TYP_LABELS("labels"),
	NPAPAPER_TYP_LETTERHEAD("letterhead"),
	NPAPAPER_TYP_PREPRINTED("preprinted"),
	NPAPAPER_TYP_BOND("bond"),
	NPAPAPER_TYP_ENVELOPE("envelope"),
	NPAPAPER_TYP_ROUGH_ENVELOPE("roughenvelope"),
	NPAPAPER_TYP_GLOSSY("glossy"),
	NPAPAPER_TYP_VINYLLABEL("vinyllabels"),
	NPAPAPER_TYP_HEAVY("heavy"),
	NPAPAPER_TYP_HEAVY_GLOSSY("heavyglossy"),
	NPAPAPER_TYP_LIGHT("light"),
	NPAPAPER_TYP_RECYCLED("recycled"),
	NPAPAPER_TYP_ROUGH("rough"),
	/**
	 * The six custom types are numbered 1 to 6 and written as custom1 to custom6.
	 */
	NPAPAPER_TYP_CUSTOM_1("custom1"),
	NPAPAPER_TYP_CUSTOM_2("custom2"),
	NPAPAPER_TYP_CUSTOM_3("custom3"),
	NPAPAPER_TYP_CUSTOM_4("custom4"),
	NPAPAPER_TYP_CUSTOM_5("custom5"),
	NPAPAPER_TYP_CUSTOM_6("custom6"),
	/**
	 * UNKNOWN is the only constant without the NPAPAPER_TYP_ prefix and is written as "unknown".
	 */
	UNKNOWN("unknown");
	
	private final String name;

	MediaType(String s) {
		name = s;
	}
	
	@JsonValue
	public String getName() {
		return name;
	}
}
