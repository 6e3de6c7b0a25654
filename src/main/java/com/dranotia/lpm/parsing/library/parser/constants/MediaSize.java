/*
 * Maps each reported media size to the lowercase text written for it; getName() carries
 * @JsonValue, so Jackson writes that text instead of the constant's name, and NPAPAPER_11X17 comes
 * out as "ledger".
 */
package com.dranotia.lpm.parsing.library.parser.constants;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Media sizes the scanners report; MediaSizeInfo records each by its name, so every name is distinct.
 */
public enum MediaSize {

	/**
	 * CUSTOM is the only constant without the NPAPAPER_ prefix, and unlike MediaType and
	 * PaperSource this enum has no UNKNOWN constant.
	 */
	CUSTOM("custom"),
	NPAPAPER_LETTER("letter"),
	NPAPAPER_LEGAL("legal"),
	NPAPAPER_EXEC("executive"),
	NPAPAPER_FOLIO("folio"),
	NPAPAPER_STATEMENT("statement"),
	NPAPAPER_UNIVERSAL("universal"),
	NPAPAPER_MEXICAN_OFICIO("oficio"),
	NPAPAPER_11X17("ledger"),
	NPAPAPER_12X18("12x18"),
	NPAPAPER_HAGAKI("hagaki"),
	NPAPAPER_ISO_A3("a3"),
	NPAPAPER_ISO_A4("a4"),
	NPAPAPER_ISO_A5("a5"),
	NPAPAPER_ISO_A6("a6"),
	NPAPAPER_SRA3("sra3"),
	NPAPAPER_JIS_B4("b4"),
	NPAPAPER_JIS_B5("b5"),
	NPAPAPER_ENV_734("monarch"),
	NPAPAPER_ENV_9("env9"),
	NPAPAPER_ENV_10("env10"),
	NPAPAPER_ISO_ENV_DL("dl"),
	NPAPAPER_ISO_ENV_C5("c5"),
	NPAPAPER_ISO_ENV_B5("envb5");
	
	private final String name;

	MediaSize(String s) {
		name = s;
	}
	
	@JsonValue
	public String getName() {
		return name;
	}
}
