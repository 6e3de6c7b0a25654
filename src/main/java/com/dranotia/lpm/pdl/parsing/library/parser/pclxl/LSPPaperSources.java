package com.dranotia.lpm.pdl.parsing.library.parser.pclxl;

import com.dranotia.lpm.parsing.library.parser.constants.PaperSource;

/**
 * LSPPaperSources class stores a static array of LSPPaperSourceByValue (text) that list the paper source
 * supported in PCLXL Jobs
 * 
 */

public class LSPPaperSources {

	private LSPPaperSources() {
	}
	
	/**
	 * Rows are not in id order. Lookup walks them front to back and the first match wins, so
	 * reordering can change results.
	 */
	private static final LSPPaperSourceByValue[] PAPER_SOURCES = 
						{new LSPPaperSourceByValue("2",   "Manual",      	PaperSource.MANUAL),
						 new LSPPaperSourceByValue("3",   "MP Feeder",     PaperSource.MPFEEDER),
						 new LSPPaperSourceByValue("6",   "Envelope Feeder",PaperSource.ENVELOPEFEEDER),
						 new LSPPaperSourceByValue("4",   "Tray 1",	    PaperSource.TRAY1),
						 new LSPPaperSourceByValue("5",   "Tray 2",		PaperSource.TRAY2),
						 new LSPPaperSourceByValue("253", "Tray 3",		PaperSource.TRAY3),
						 new LSPPaperSourceByValue("254", "Tray 4",		PaperSource.TRAY4),
						 new LSPPaperSourceByValue("255", "Tray 5",		PaperSource.TRAY5),
						 new LSPPaperSourceByValue("1",   "Printer Settings",PaperSource.PRINTER)
						 };
	/**
	 * getPaperSource
 	 */
    public static PaperSource getPaperSource(String value) {
		// Every row's id is tried before any name, so "1" is Printer Settings and not "Tray 1".
		for (LSPPaperSourceByValue mt : PAPER_SOURCES) {
			if (mt.getPaperSourceId().equals(value)) {
				return mt.getOutputPaperSource();
			}
		}
		for (LSPPaperSourceByValue mt : PAPER_SOURCES) {
			// The name is matched by suffix, so "Feeder" resolves to MPFEEDER, the first name
			// ending with it. Null throws NullPointerException.
			if (mt.getInputPaperSourceName().endsWith(value)) {
				return mt.getOutputPaperSource();
			}
		}
		return PaperSource.UNKNOWN;
	}

}
