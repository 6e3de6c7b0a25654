package com.dranotia.lpm.parsing.library.parser.constants;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Collation as the collation option shows it.
 */
public enum Collation {

	ON("on"),
	OFF("off");
	
	private final String name;

	Collation(String s) {
		name = s;
	}
	
	@JsonValue
	public String outputValue() {
		return name;
	}
}
