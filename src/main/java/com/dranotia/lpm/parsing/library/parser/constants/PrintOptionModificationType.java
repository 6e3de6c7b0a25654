package com.dranotia.lpm.parsing.library.parser.constants;

/**
 * How far a print option may be changed: SIMPLE, COMPLEX, or not at all (DISABLED).
 */
public enum PrintOptionModificationType {

	SIMPLE,
	COMPLEX,
	DISABLED
}
