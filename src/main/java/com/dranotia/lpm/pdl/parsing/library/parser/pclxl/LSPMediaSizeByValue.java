package com.dranotia.lpm.pdl.parsing.library.parser.pclxl;

import com.dranotia.lpm.parsing.library.parser.constants.MediaSize;

/**
 * LSPMediaSizeByValue class is a grouping of the properties between
 * the input(text) and output(MediaSizeObject) values for an LSPMediaSize
 * 
 */

public class LSPMediaSizeByValue {

	/**
	 * Immutable lookup row. LSPMediaSizes matches a request against both the id and the input name
	 * by exact, case-sensitive string equality.
	 */
	private final String mediaSizeId;
	private final String inputMediaSizeName;
	private final MediaSize outputMediaSize;

	/**
	 * Constructor
	 */
	public LSPMediaSizeByValue(String mediaSizeId, String inputMediaSizeName, MediaSize outputMediaSize) {
		this.mediaSizeId=mediaSizeId;
		this.inputMediaSizeName = inputMediaSizeName;
		this.outputMediaSize = outputMediaSize;
	}

	/**
	 * getMediaSizeId
	 * Returns the mediaSizeId
	 */
	 public String getMediaSizeId() {
		return mediaSizeId;
	 }
	
	/**
	 * getInputMediaSizeName
	 * Returns the inputMediaSizeName
	 */
	 public String getInputMediaSizeName() {
		return inputMediaSizeName;
	 }
	
	 /**
	  * getOutputMediaSize
	  * Returns the outputMediaSize
	*/
	 public MediaSize getOutputMediaSize() {
		return outputMediaSize;
	 }
}
