/*
 * Enumerates print media types, each paired with the string Jackson writes instead of the constant
 * name; the CUSTOMTYPE constants shorten to custom1 through custom6, and UNKNOWN is the one
 * capitalized string.
 */
package com.dranotia.lpm.parsing.library.parser.constants;

import com.fasterxml.jackson.annotation.JsonValue;

public enum MediaTypePJL {

	PLAIN("plain"),
	COLORED("colored"),
	TRANSPARENCY("transparency"),
	CARDSTOCK("cardstock"),
	LABELS("labels"),
	LETTERHEAD("letterhead"),
	PREPRINTED("preprinted"),
	BOND("bond"),
	ENVELOPE("envelope"),
	ROUGHENVELOPE("roughenvelope"),
	GLOSSY("glossy"),
	VINYLLABELS("vinyllabels"),
	HEAVY("heavy"),
	HEAVYGLOSSY("heavyglossy"),
	LIGHT("light"),
	RECYCLED("recycled"),
	ROUGH("rough"),
	CUSTOMTYPE1("custom1"),
	CUSTOMTYPE2("custom2"),
	CUSTOMTYPE3("custom3"),
	CUSTOMTYPE4("custom4"),
	CUSTOMTYPE5("custom5"),
	CUSTOMTYPE6("custom6"),
	PRINTER("printer"), 
	UNKNOWN("Unknown");
	
	private final String name;

	MediaTypePJL(String s) {
		name = s;
	}
	
	@JsonValue
	public String getName() {
		return name;
	}
}
