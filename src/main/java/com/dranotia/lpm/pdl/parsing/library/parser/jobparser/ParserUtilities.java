package com.dranotia.lpm.pdl.parsing.library.parser.jobparser;

import com.dranotia.lpm.parsing.library.parser.constants.OptionKeyConstants;
import com.dranotia.lpm.parsing.library.parser.constants.Rendermode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static utility class for the parsers.
 * These static methods are responsible for verifying the std'ness of values of 
 * option, get data related to os, converting a string with several integers 
 * separated by a delimiter into an arraylist.
 *
 */
public class ParserUtilities {
	/**
	 * Option name to the value(s) that mark it unmodifiable; only "color" has an entry.
	 */
	private static Map<String, Object> unmodifiableOptionValueMap;
	static {
		unmodifiableOptionValueMap = new HashMap<String, Object>();
		unmodifiableOptionValueMap.put("color", Rendermode.GRAYSCALE.outputValue());
	}
	
	private ParserUtilities(){
	}
	
	/**
	 * Function to check whether the current value of an option may be modified
	 * @param option The option
	 * @param current The current value of the option
	 * @return Boolean of whether the option is modifiable or not
	 */
	public static Boolean isOptionModifiable(String option, String current) {
		Boolean isModifiable;
		// An option missing from either OptionKeyConstants or this map is always modifiable.
		if (OptionKeyConstants.containsKey(option) && unmodifiableOptionValueMap.containsKey(option)) {
			if (unmodifiableOptionValueMap.get(option).getClass().isArray()) {
				List<Object> unmodifiableValueList = Arrays.asList(unmodifiableOptionValueMap.get(option));
				isModifiable = !unmodifiableValueList.contains(current);
				
			} else {
				// A current value equal to the fixed value makes the option unmodifiable.
				isModifiable = !unmodifiableOptionValueMap.get(option).equals(current);
			}
		} else {
			isModifiable = true;
		}
		return isModifiable;
	}

	/**
	 * Checks whether the parserData object has the os of the job set to "Linux"
	 * @param parserData The parserData object to be checked
	 */
	public static boolean isLinux(ParserData parserData) {
		boolean isLinux = false;
		// The stored os must be a String with exactly this case; these literals match
		// PatternKeyConstants.OS_LINUX, OS_WINDOWS and OS_MACINTOSH.
		if (parserData.get("os") != null && parserData.get("os").equals("Linux")) {
			isLinux = true;
		}
		return isLinux;
	}
	
	/**
	 * Checks whether the parserData object has the os of the job set to "Windows"
	 * @param parserData The parserData object to be checked
	 */
	public static Boolean isWindows (ParserData parserData) {
		boolean isWindows = false;
		if(parserData.get("os") !=null && parserData.get("os").equals("Windows")) {
			isWindows = true;
		}
		return isWindows;
	}
	
	/**
	 * Checks whether the parserData object has the os of the job set to "Macintosh"
	 * @param parserData The parserData object to be checked
	 */
	public static Boolean isMac (ParserData parserData) {
		boolean isMac = false;
		if(parserData.get("os") !=null  && parserData.get("os").equals("Macintosh")) {
			isMac = true;
		}
		return isMac;
	}
	
	/**
	 * Splits a string using a delimiter and converts the split substrings into integers
	 * @param text The string to be split
	 * @param delim The delimiter 
	 * @return ArrayList containing the substrings of the string as integers
	 */
	public static ArrayList<Integer> getIntegersFromString(String text , String delim){
		// delim is a regular expression, so "." or "|" need escaping. Trailing empty pieces are
		// dropped, while empty and non-numeric pieces are skipped. For example, "1,,2,x,3" with
		// "," gives [1, 2, 3]. A null text throws.
		String []strs = text.split(delim);
		int len = strs.length;
		ArrayList<Integer> ints = new ArrayList<>(len);
		for(String piece: strs) {
			try {
				if(!piece.isEmpty()) {
					ints.add(Integer.valueOf(piece));
				}
			} catch(NumberFormatException exc) {
				continue;
			}
			
		}
		return ints;
	}
}
