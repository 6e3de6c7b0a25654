/*
 * Records the copies print option from the copies command and combines it with a copies value
 * already recorded as SIMPLE.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.parsing.library.parser.constants.PrintOptionModificationType;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.PrintOption;

public class EscNumberOfCopies
{

    /**
     * Constructor is private - to avoid instantiation
     */
    private EscNumberOfCopies() {
    }

    /**
     * 
     * @param noOfCopies
     * @param parserData
     */
    public static void process(int noOfCopies, ParserData parserData)
    {
        PrintOption printOption = parserData.getOptionIfExists("copies");

        // An existing SIMPLE option is multiplied: 2 stored and a command value of 3 gives 6,
        // marked COMPLEX. A value of 1 or less keeps the SIMPLE option unchanged.
        if (printOption != null && printOption.getModification() == PrintOptionModificationType.SIMPLE)
        {
            if (noOfCopies > 1) {
                // The stored value must be an Integer, or this cast throws ClassCastException.
                int numCopies = (Integer) printOption.getValue() * noOfCopies;
                parserData.set(new PrintOption("copies", numCopies,PrintOptionModificationType.COMPLEX), true);
            }
        }
        else
        {
            // Without an option, or with one not marked SIMPLE, the command value is stored as
            // given. A COMPLEX option written by this handler leads here too, so a second command
            // replaces the product.
            parserData.set(new PrintOption("copies", noOfCopies, PrintOptionModificationType.COMPLEX), true);
        }
    }
}
