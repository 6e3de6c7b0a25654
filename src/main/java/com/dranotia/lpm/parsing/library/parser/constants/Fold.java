package com.dranotia.lpm.parsing.library.parser.constants;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Fold modes; outputValue() is the text of the fold option.
 */
public enum Fold {

	OFF("off"),
	BIFOLD("bifold"),
	TRIFOLD("trifold"),
	BOOKLET("booklet"),
	UNKNOWN("unknown");
	
	private final String name;

	Fold(String s) {
		name = s;
	}
	
	@JsonValue
	public String outputValue() {
		return name;
	}
}
