package com.dranotia.lpm.pdl.parsing.library.parser.pclxl;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.IScanner;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.IScannerFactory;

/**
 * PCLXLScannerFactory class creates a new scanner for PCLXL
 * 
 */
public class PCLXLScannerFactory implements IScannerFactory {

    /**
     * createScanner
     * Creates and returns a new PCLXLScanner
     * 
     * @return IScanner - a new PCLXLScanner
     */
	@Override
	public IScanner createScanner() {
		// Builds a new PCLXLScanner on every call; nothing is cached or reused between calls.
		return new PCLXLScanner();
	}

}
