/*
 * Pairs an input string with the HolePunch it stands for; LSPHolePunches builds its lookup table
 * from these immutable entries.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.parsing.library.parser.constants.HolePunch;

public class LSPHolePunchByValue
{
    private final String inputValue;
    
    private final HolePunch outputHolePunch;

    public LSPHolePunchByValue(String inputValue, HolePunch outputHolePunch)
    {
        this.inputValue = inputValue;
        this.outputHolePunch = outputHolePunch;
    }

    public String getInputValue()
    {
        return inputValue;
    }

    public HolePunch getOutputHolePunch()
    {
        return outputHolePunch;
    }
}
