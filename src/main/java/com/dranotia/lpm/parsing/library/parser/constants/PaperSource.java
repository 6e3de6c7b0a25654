/*
 * Pairs each paper source with the lowercase text that Jackson writes for it through the
 * @JsonValue accessor getName().
 */
package com.dranotia.lpm.parsing.library.parser.constants;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Paper sources the scanners report; PaperSourceInfo records each by its name.
 */
public enum PaperSource {

	MANUAL("manual"),
	MANUALENVELOPE("manualenvelope"),
	MANUALPAPER("manualpaper"),
	MPFEEDER("mpfeeder"),
	ENVELOPEFEEDER("envelopefeeder"),
	/**
	 * Trays run from tray1 to tray5; there is no constant for a sixth tray.
	 */
	TRAY1("tray1"),
	TRAY2("tray2"),
	TRAY3("tray3"),
	TRAY4("tray4"),
	TRAY5("tray5"),
	PRINTER("printer"),
	UNKNOWN("unknown");
	
	private final String name;

	PaperSource(String s) {
		name = s;
	}
	
	@JsonValue
	public String getName() {
		return name;
	}
}
