package com.dranotia.lpm.pdl.parsing.library.parser.pdf;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.IScanner;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.IScannerFactory;

/**
 * The PDF scanner factory generates the PDF scanner thereby supporting the PDF format
 */
public class PDFScannerFactory implements IScannerFactory {

  @Override
  public IScanner createScanner() {
    // Each call returns a new instance. PDFScanner has no fields, so every instance behaves the
    // same.
    return new PDFScanner();
  }
}
