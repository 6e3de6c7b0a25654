package com.dranotia.lpm.parsing.library.parser.constants;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The scanners store the constant itself as the duplex option, so Jackson writes its text.
 */
public enum Duplex {

	SIMPLEX("simplex"),
	LONG_EDGE("longedge"),
	SHORT_EDGE("shortedge"),
	UNKNOWN("unknown");
	
	private final String name;

	Duplex(String s) {
		name = s;
	}
	
	@JsonValue
	public String getName() {
		return name;
	}
}
