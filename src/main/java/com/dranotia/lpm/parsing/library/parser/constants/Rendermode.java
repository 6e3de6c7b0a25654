package com.dranotia.lpm.parsing.library.parser.constants;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * outputValue() is the raw PJL RENDERMODE value, which ParserUtilities compares with the job's.
 */
public enum Rendermode {

	COLOR("COLOR"),
	GRAYSCALE("GRAYSCALE");
	
	private final String name;

	Rendermode(String s) {
		name = s;
	}
	
	@JsonValue
	public String outputValue() {
		return name;
	}
}
