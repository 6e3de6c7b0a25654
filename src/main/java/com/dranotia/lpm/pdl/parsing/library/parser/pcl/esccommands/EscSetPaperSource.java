/*
 * Turns a numeric paper source parameter into a source name through LSPPaperSources and records it
 * against the current page index in the parser data.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.LSPPaperSources;

public class EscSetPaperSource {
	
    private EscSetPaperSource () {}
    
    /**
     * Example: paperSourceID 4 becomes the key "4".
     */
    public static void setPaperSource(int paperSourceID, ParserData parserData)
    {
        // remove leading zeroes from command, if any
        String value = Integer.toString(paperSourceID);
        
        // translate to name string
        parserData.getPaperSourceInfo().addPaperSource(LSPPaperSources.getPaperSource(value).getName(), parserData.getPageInfo().getPageIndex());
    }
}
