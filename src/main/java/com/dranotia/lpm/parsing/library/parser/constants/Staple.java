/*
 * Pairs each staple position with the lowercase text Jackson writes for it, read through
 * @JsonValue on outputValue().
 */
package com.dranotia.lpm.parsing.library.parser.constants;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Staple positions; outputValue() is the text of the staple option.
 */
public enum Staple {

	OFF("off"),
	ON("on"),
	FRONT("front"),
	BACK("back"),
	DUAL("dual"),
	DOUBLEDUAL("doubledual"),
	LEFT("left"),
	RIGHT("right"),
	TOP("top"),
	BOTTOM("bottom"),
	/**
	 * The four edge-specific dual positions are separate constants from DUAL and DOUBLEDUAL.
	 */
	TOPDUAL("topdual"),
	LEFTDUAL("leftdual"),
	BOTTOMDUAL("bottomdual"),
	RIGHTDUAL("rightdual"),
	UNKNOWN("unknown");
	
	private final String name;

	Staple(String s) {
		name = s;
	}
	
	@JsonValue
	public String outputValue() {
		return name;
	}
}
