/*
 * Converts the duplex command value into a duplex print option on the parser data: 0 gives
 * simplex, 1 gives long edge and 2 gives short edge, all marked COMPLEX.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.parsing.library.parser.constants.Duplex;
import com.dranotia.lpm.parsing.library.parser.constants.PrintOptionModificationType;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.PrintOption;

public class EscDuplexSimplexPrint
{
  private EscDuplexSimplexPrint(){}  // need to make sure static class
    
  public static void process(int duplexValue, ParserData parserData)
  {
    switch (duplexValue)
    {
        case 0:
            parserData.set(new PrintOption("duplex", Duplex.SIMPLEX, PrintOptionModificationType.COMPLEX), true);
           break;
        case 1:
            parserData.set(new PrintOption("duplex", Duplex.LONG_EDGE, PrintOptionModificationType.COMPLEX), true);
           break;
        case 2:
            parserData.set(new PrintOption("duplex", Duplex.SHORT_EDGE, PrintOptionModificationType.COMPLEX), true);
           break;
        default:
            // Any other value, including negatives, still sets the option, but to UNKNOWN and
            // marked DISABLED instead of COMPLEX.
            parserData.set(new PrintOption("duplex", Duplex.UNKNOWN, PrintOptionModificationType.DISABLED), true);
            break;
    }  
  }
}
