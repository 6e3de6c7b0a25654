package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.parsing.library.parser.constants.Staple;

//------------------------------------------------------------------------------
/**
 * Stores the mapping of a PS staple mode to
 * internal Scanner format.
 */
//------------------------------------------------------------------------------
public class LSPStapleByValue
{
    // Private member variables
    private final String        inputValue;
    private final Staple outputStaple;

    //--------------------------------------------------------------------------
    /**
     * Constructor
     * @param staple - PS staple mode
     * @param outputStaple - value to map
     */
    //--------------------------------------------------------------------------
    public LSPStapleByValue(String staple, Staple outputStaple)
    {
        // The input must be non-null, because LSPStaples.getStaple calls endsWith on it for every
        // entry it scans.
        this.inputValue  = staple;
        this.outputStaple = outputStaple;
    }

    //--------------------------------------------------------------------------
    /**
     * Get input value.
     * @return PS value compared when finding the staple mode.
     */
    //--------------------------------------------------------------------------
    public String getInput()
    {
        // Compared by suffix in LSPStaples.getStaple, so a short argument such as "3" can match a
        // longer value such as "13" when no earlier entry matches.
        return this.inputValue;
    }

    //--------------------------------------------------------------------------
    /**
     * Get output value.
     * @return Staple mode mapped to the input value.
     */
    //--------------------------------------------------------------------------
    public Staple getOutputStaple()
    {
        return this.outputStaple;
    }
}
