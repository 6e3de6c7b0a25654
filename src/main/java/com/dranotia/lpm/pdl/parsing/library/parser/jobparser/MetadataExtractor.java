/*
 * Opens a PDF file with PDFBox to read its page count. parsePDF must succeed before getPageCount
 * or closePDF is called, because both use the document it loads. Failures are written to
 * ParserData as JP_PDF_PARSING_LIB_ERROR.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.jobparser;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

public class MetadataExtractor 
{
    private final String  filename;
    private PDDocument doc;

    public MetadataExtractor(String filename)
    {
        this.filename = filename;
        // Sets the shared org.apache.pdfbox logger for the whole JVM, hiding its messages below
        // WARNING.
        Logger.getLogger("org.apache.pdfbox").setLevel(Level.WARNING);
    }
    
    /**
     * Returns LEX_SUCCESS (0) or -1; an exception with a null message leaves no error in
     * ParserData.
     */
    public int parsePDF(ParserData pData)
    {
        try
        {
            doc = Loader.loadPDF(new File(filename));
            return LexError.LEX_SUCCESS; 
        }
        catch (IOException e)
        {
        	if(e.getMessage() != null) {
        		pData.setErrorMessage(LexError.getErrorCode(LexError.JPError.JP_PDF_PARSING_LIB_ERROR), "PDF parsing library failure while parsing. Error - "+ e.getMessage());
        	}
            return -1;
        }		
    }
    
    public int getPageCount() 
    {        
    	return doc.getNumberOfPages();    		
    }
    
    public void closePDF(ParserData pData)
    {
        try
        {
            doc.close();
        }
        catch (IOException e)
        {
        	if(e.getMessage() != null) {
        		pData.setErrorMessage(LexError.getErrorCode(LexError.JPError.JP_PDF_PARSING_LIB_ERROR), "PDF parsing library failure while closing. Error - "+ e.getMessage());
        	}
        }  
    }
}
