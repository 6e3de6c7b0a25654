package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.parsing.library.parser.constants.OutputBin;

//------------------------------------------------------------------------------
/**
 * Stores the mapping of a PS Output bin number and name to
 * internal Scanner format.
 */
//------------------------------------------------------------------------------
public class LSPOutputBinByValue
{
    // Private member variables
    private final String   inputBinNo;
    private final String inputBinName;
    private final OutputBin outputBin;

    //--------------------------------------------------------------------------
    /**
     * Constructor
     * @param binNo - bin number
     * @param binName - bin name
     * @param outputBin - value to map
     */
    //--------------------------------------------------------------------------
    public LSPOutputBinByValue(String binNo, String binName, OutputBin outputBin)
    {
        // The number and name must be non-null, because LSPOutputBins.getOutputBin calls endsWith
        // on both for every entry it scans.
        this.inputBinNo = binNo;
        this.inputBinName    = binName;
        this.outputBin  = outputBin;
    }

    //--------------------------------------------------------------------------
    /**
     * Get Bin number;
     * @return String.
     */
    //--------------------------------------------------------------------------
    public String getInputBinNo()
    {
        // Matched by suffix, not equality, in LSPOutputBins.getOutputBin.
        return this.inputBinNo;
    }

    //--------------------------------------------------------------------------
    /**
     * Get Bin Name;
     * @return String.
     */
    //--------------------------------------------------------------------------
    public String getInputBinName() {
		// Also matched by suffix in LSPOutputBins.getOutputBin, after the number of the same
		// entry.
		return this.inputBinName;
	}

    //--------------------------------------------------------------------------
    /**
     * Get Output OutputBin
     * @return OutputBin
     */
    //--------------------------------------------------------------------------
    public OutputBin getOutputBin()
    {
        return this.outputBin;
    }
}
