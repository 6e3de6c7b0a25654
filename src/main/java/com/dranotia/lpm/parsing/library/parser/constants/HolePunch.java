package com.dranotia.lpm.parsing.library.parser.constants;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * getName() is the raw PJL value, so _2HOLE is "2HOLE"; outputValue() is the text of the
 * holePunch option, so _2HOLE is "2hole".
 */
public enum HolePunch {

	OFF("OFF"),
	_2HOLE("2HOLE"),
	_3HOLE("3HOLE"),
	_4HOLE("4HOLE"),
	UNKNOWN("UNKNOWN");
	
	private final String name;

	HolePunch(String s) {
		name = s;
	}
	
	public String getName() {
		return name;
	}

	@JsonValue
	public String outputValue() {
		return name.toLowerCase();
	}
}
