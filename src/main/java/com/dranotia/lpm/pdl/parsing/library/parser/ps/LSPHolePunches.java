/*
 * Translates a hole-punch setting string into a HolePunch by scanning a fixed table in order,
 * falling back to UNKNOWN.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.parsing.library.parser.constants.HolePunch;

public class LSPHolePunches
{
    private static final LSPHolePunchByValue[] HOLEPUNCHES =
    {
        new LSPHolePunchByValue("0", HolePunch.OFF),
        new LSPHolePunchByValue("2", HolePunch._2HOLE),
        new LSPHolePunchByValue("3", HolePunch._3HOLE),
        new LSPHolePunchByValue("4", HolePunch._4HOLE)
    };
    
    private LSPHolePunches()
    {
    }
    
    public static HolePunch getHolePunch(String value)
    {
        for (LSPHolePunchByValue holePunch : HOLEPUNCHES)
        {
            // Suffix match, not equality. For example, "3" gives _3HOLE, while "1" ends no entry
            // and gives UNKNOWN.
            if (holePunch.getInputValue().endsWith(value))
            {
                return holePunch.getOutputHolePunch();
            }
        }
        return HolePunch.UNKNOWN;
    }
}
