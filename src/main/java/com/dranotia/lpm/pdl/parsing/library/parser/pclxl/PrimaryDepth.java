package com.dranotia.lpm.pdl.parsing.library.parser.pclxl;

/**
 * PrimaryDepth class is a stub
 * 
 * <p>See PCLXL specification for Details</p>
 */
public class PrimaryDepth {

	/**
	 * Constructor
	 */
	public PrimaryDepth() {
	}
}
