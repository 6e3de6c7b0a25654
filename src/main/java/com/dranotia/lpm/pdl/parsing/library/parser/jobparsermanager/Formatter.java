/*
 * Contract for turning a parsed result object into formatted text.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.jobparsermanager;

public interface Formatter {
	public String getFormattedStringFromObject(Object object);
}
