/*
 * Pairs an input string with the Fold it stands for; LSPFolds builds its lookup table from these
 * immutable entries.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.parsing.library.parser.constants.Fold;

public class LSPFoldByValue
{
    private final String inputValue;

    private final Fold outputFold;

    public LSPFoldByValue(String inputValue, Fold outputFold)
    {
        this.inputValue = inputValue;
        this.outputFold = outputFold;
    }

    public String getInputValue()
    {
        return inputValue;
    }

    public Fold getOutputFold()
    {
        return outputFold;
    }
}
