/*
 * Translates a fold setting string into a Fold by scanning a fixed table in order.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.parsing.library.parser.constants.Fold;

public class LSPFolds
{
    private static final LSPFoldByValue[] FOLDS =
    {
        new LSPFoldByValue("0", Fold.OFF),
        new LSPFoldByValue("1", Fold.BIFOLD),
        new LSPFoldByValue("2", Fold.BOOKLET),
        new LSPFoldByValue("3", Fold.TRIFOLD)
    };
        
    private LSPFolds()
    {       
    }
    
    public static Fold getFold(String value)
    {
        for (LSPFoldByValue fold : FOLDS)
        {
            // Matches when the table string ends with the value, not on equality. For example, "2"
            // gives BOOKLET, while "12" finds no entry ending with it.
            if (fold.getInputValue().endsWith(value))
            {
                return fold.getOutputFold();
            }
        }
        // Any unmatched value yields UNKNOWN rather than null.
        return Fold.UNKNOWN;
    }
}
