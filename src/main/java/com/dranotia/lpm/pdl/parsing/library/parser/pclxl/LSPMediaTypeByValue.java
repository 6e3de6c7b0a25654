package com.dranotia.lpm.pdl.parsing.library.parser.pclxl;

import com.dranotia.lpm.parsing.library.parser.constants.MediaType;

/**
 * LSPMediaTypeByValue class is a grouping of the properties between
 * the input(text) and output(MediaTypeObject) values for an LSPMediaType
 * 
 */

public class LSPMediaTypeByValue {


	/**
	 * Immutable lookup row. LSPMediaTypes matches a request as a suffix of the input name, or by
	 * exact equality with the id.
	 */
	private final String mediaTypeId;
	private final String inputMediaTypeName;
	private final MediaType outputMediaType;

	/**
	 * Constructor
	 */
	 public LSPMediaTypeByValue(String mediaTypeId, String inputMediaTypeName, MediaType outputMediaType) {
	       this.mediaTypeId = mediaTypeId;
	       this.inputMediaTypeName = inputMediaTypeName; 
		   this.outputMediaType = outputMediaType;
	  }
	
	/**
	 * getMediaTypeId
	 * Returns the mediaTypeId
	 */
	 public String getMediaTypeId() {
		return mediaTypeId;
	 }

	
	/**
	 * getInputMediaTypeName
	 * Returns the inputMediaTypeName
	 */
	 public String getInputMediaTypeName() {
		return inputMediaTypeName;
	 }
	
	/**
	 * getOutputMediaType
	 * Returns the outputMediaType
	 */	
	 public MediaType getOutputMediaType() {
			return outputMediaType;
	}
}
