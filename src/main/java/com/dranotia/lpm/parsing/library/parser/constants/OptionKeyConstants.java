package com.dranotia.lpm.parsing.library.parser.constants;

import java.util.Set;

/**
 * Names stored as PrintOptions, as opposed to the properties of PropertyKeyConstants; the two
 * sets do not overlap.
 */
public final class OptionKeyConstants {

	private static final Set<String> KEYS = Set.of("copies", "duplex", "color", "collation", "staple", "fold",
			"holePunch", "outputBin", "darkness", "econoMode", "mediaType", "mediaSize", "paperSource", "nUp",
			"booklet", "planeInUse");

	private OptionKeyConstants() {
	}

	/**
	 * A null key is no option.
	 */
	public static boolean containsKey(String key) {
		return key != null && KEYS.contains(key);
	}
}
