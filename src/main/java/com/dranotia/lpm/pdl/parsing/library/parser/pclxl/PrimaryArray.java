package com.dranotia.lpm.pdl.parsing.library.parser.pclxl;

/**
 * PrimaryArray class is a stub
 * 
 * <p>See PCLXL specification for Details</p>
 */

public class PrimaryArray {

	/**
	 * Constructor
	 */
	public PrimaryArray() {
	}
}
