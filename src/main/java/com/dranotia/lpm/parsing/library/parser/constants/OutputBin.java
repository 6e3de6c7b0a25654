/*
 * Lists the output bins with the lowercase text Jackson writes for each, taken from outputValue()
 * through @JsonValue.
 */
package com.dranotia.lpm.parsing.library.parser.constants;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Output bins; outputValue() is the text of the outputBin option.
 */
public enum OutputBin {

	/**
	 * The twelve optional bins are written as optionaloutbin1 to optionaloutbin12, with no
	 * separator before the number.
	 */
	OPTIONALOUTBIN1("optionaloutbin1"),
	OPTIONALOUTBIN2("optionaloutbin2"),
	OPTIONALOUTBIN3("optionaloutbin3"),
	OPTIONALOUTBIN4("optionaloutbin4"),
	OPTIONALOUTBIN5("optionaloutbin5"),
	OPTIONALOUTBIN6("optionaloutbin6"),
	OPTIONALOUTBIN7("optionaloutbin7"),
	OPTIONALOUTBIN8("optionaloutbin8"),
	OPTIONALOUTBIN9("optionaloutbin9"),
	OPTIONALOUTBIN10("optionaloutbin10"),
	OPTIONALOUTBIN11("optionaloutbin11"),
	OPTIONALOUTBIN12("optionaloutbin12"),
	UPPER("upper"),
	UNKNOWN("unknown");
	
	private final String name;

	OutputBin(String s) {
		name = s;
	}
	
	@JsonValue
	public String outputValue() {
		return name;
	}
}
