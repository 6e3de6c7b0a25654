package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.parsing.library.parser.constants.PaperSource;

//------------------------------------------------------------------------------
/**
 * Stores the mapping of a PS Paper source number and name to
 * internal Scanner format.
 */
//------------------------------------------------------------------------------
public class LSPPaperSourceByValue
{
    // Private member variables
    private final String   inputPaperSourceNo;
    private final String inputPaperSourceName;
    private final PaperSource paperSource;

    //--------------------------------------------------------------------------
    /**
     * Constructor
     * @param paperSourceNo - paper source number
     * @param paperSourceName - paper source name
     * @param paperSource - value to map
     */
    //--------------------------------------------------------------------------
    public LSPPaperSourceByValue(String paperSourceNo, String paperSourceName, PaperSource paperSource)
    {
        // The number must be non-null, because LSPPaperSource.getPaperSource calls endsWith on it
        // for every entry it scans.
        this.inputPaperSourceNo = paperSourceNo;
        this.inputPaperSourceName    = paperSourceName;
        this.paperSource  = paperSource;
    }

    //--------------------------------------------------------------------------
    /**
     * Get paperSourceNo;
     * @return String.
     */
    //--------------------------------------------------------------------------
    public String getPaperSourceNo()
    {
        // This is the only field LSPPaperSource.getPaperSource compares, by suffix rather than
        // equality.
        return this.inputPaperSourceNo;
    }

    //--------------------------------------------------------------------------
    /**
     * Get paperSourceName;
     * @return String.
     */
    //--------------------------------------------------------------------------
    public String getPaperSourceName() {
		return this.inputPaperSourceName;
	}

    //--------------------------------------------------------------------------
    /**
     * Get Output PaperSource
     * @return PaperSource
     */
    //--------------------------------------------------------------------------
    public PaperSource getPaperSource()
    {
        return this.paperSource;
    }
}
