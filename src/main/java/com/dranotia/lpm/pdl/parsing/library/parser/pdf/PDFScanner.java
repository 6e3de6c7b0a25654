package com.dranotia.lpm.pdl.parsing.library.parser.pdf;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.IScanner;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.LexError;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.MetadataExtractor;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;

import java.nio.MappedByteBuffer;

/**
 * The PDF JobParser extracts the various features that help in printing from the PDF file 
 */
public class PDFScanner implements IScanner {
  /**
   * Gets the various features that help in printing from the PDF file   
   * @param buffer the PDF job stream (not used)
   * @param index the position of the start of the PDF job in the stream (not used)
   * @param parserData stores the information about a job being processed.
   * @return 0 on success, 1 on failure
   */
  @Override  
  public long parseJob(MappedByteBuffer buffer, int index, ParserData parserData) {
    // The buffer and index are ignored. The PDF is located by the file name stored in parserData.
    return parseJob(parserData);
  }
 
  /**
   * Extracts the job metadata from the PDF file named in the parser data.
   * @param parserData provides access to scanned features 
   * @return 0 on success, 1 on failure
   */
  private long parseJob(ParserData parserData) {
    // The fileName entry must hold a String, otherwise the cast throws ClassCastException.
    MetadataExtractor metadataExtractor =
        new MetadataExtractor((String) parserData.get("fileName"));
    if (metadataExtractor.parsePDF(parserData) != 0) {
      // An error message the extractor already set is kept. The generic PDF parsing error is only
      // filled in when no message exists yet.
      if (parserData.getErrorMessage().isEmpty()) {
        parserData.setErrorMessage(LexError.getErrorCode(LexError.PDFError.PDF_PARSING_ERROR),
            "PDF parsing failed.");
      }
      return 1;
    }
    // get pageCount from the metadata extractor and store it to pageInfo object
    parserData.getPageInfo().setPageCount(metadataExtractor.getPageCount());
    // The page count is copied out before closePDF, and the extractor is not used after it is
    // closed.
    metadataExtractor.closePDF(parserData);
    parserData.getPageInfo().setPageInfo(parserData);
    //job has successfully completed
    return 0;
  }
}
