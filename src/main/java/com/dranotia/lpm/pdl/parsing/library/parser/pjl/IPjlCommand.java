package com.dranotia.lpm.pdl.parsing.library.parser.pjl;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;

/**
 * PJL Commands based interface.
 * Purpose of this interface is to help to carry out desired unscrambling of PJL for given command
 * type using strategic pattern
 */


public interface IPjlCommand {

  /**
   * This is interface method of PJL commands.
   * Purpose of this method is to help to carry out desired unscrambling of PJL for a commands type
   * using strategic pattern
   *
   * @param statement  given  PJL command
   * @param parserData stores the unscrambled values
   */
  public void parseOptions(String statement, ParserData parserData);

}
