package com.dranotia.lpm.pdl.parsing.library.parser.pclxl;

import com.dranotia.lpm.parsing.library.parser.constants.PaperSource;

/**
 * LSPPaperSourceByValue class is a grouping of the properties between
 * the input(text) and output(MediaPaperSourceObject) values for an LSPPaperSource
 * 
 */

public class LSPPaperSourceByValue {

	/**
	 * Immutable lookup row. LSPPaperSources matches a request as a suffix of the input name, or by
	 * exact equality with the id.
	 */
	private final String paperSourceId;
	private final String inputPaperSourceName;
	private final PaperSource outputPaperSource;

	/**
	 * Constructor
	 */
	 public LSPPaperSourceByValue(String paperSourceId, String inputPaperSourceName, PaperSource outputPaperSource) {
	       this.paperSourceId = paperSourceId;
		   this.inputPaperSourceName = inputPaperSourceName; 
		   this.outputPaperSource = outputPaperSource;
	 }

	/**
	 * getPaperSourceId
     * Returns the paperSourceId
	 */
     public String getPaperSourceId() {
		return paperSourceId;
	 }

     /**
 	  * getInputPaperSourceName
	  * Returns the inputPaperSourceName
	 */
	public String getInputPaperSourceName() {
		return inputPaperSourceName;
	}

	/**
	 * getOutputPaperSource
	 * Returns the outputPaperSource
	 */	
     public PaperSource getOutputPaperSource() {
			return outputPaperSource;
	}
}
