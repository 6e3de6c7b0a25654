package com.dranotia.lpm.parsing.library.parser.constants;

import java.util.Set;

/**
 * Names stored as plain metadata properties, as opposed to the print options of
 * OptionKeyConstants; the two sets do not overlap.
 */
public final class PropertyKeyConstants {

	private static final Set<String> KEYS = Set.of("userName", "jobName", "hostName", "userId", "mimeType", "os",
			"fileName", "jobSize", "pageCount", "colorPageCount", "colorPages", "monoPageCount", "monoPages",
			"blankPageCount", "blankPages", "languageLevel", "TBCP", "QuickParse");

	private PropertyKeyConstants() {
	}

	/**
	 * A null key is no property.
	 */
	public static boolean containsKey(String key) {
		return key != null && KEYS.contains(key);
	}
}
