/*
 * Returns the statement unchanged, for options whose value text is already the value.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pjl;

public class ConstantValue implements IPjlOptionParser {

  @Override
  public String findOption(String statement) {
    return statement;
  }
}
