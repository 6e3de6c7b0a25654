package com.dranotia.lpm.pdl.parsing.library.parser.pjl;

/**
 * This is an interface used for abstracting parser algorithm. Purpose of this class is to extract
 * the value of an options from the statement. This interface should be implemented for each
 * parsing technique.
 */


public interface IPjlOptionParser {

  /**
   * Returns the option's value taken from one statement. PjlCommentCommand treats null as no
   * value.
   */
  public String findOption(String statement);
}
