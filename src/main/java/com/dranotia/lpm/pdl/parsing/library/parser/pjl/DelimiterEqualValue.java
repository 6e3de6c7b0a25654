package com.dranotia.lpm.pdl.parsing.library.parser.pjl;

/**
 * Returns right hand side of the equals sign.
 *
 */
public class DelimiterEqualValue implements IPjlOptionParser {

  @Override
  public String findOption(String statement) {
    // Without an equals sign, indexOf returns -1, so the whole statement is returned trimmed. For
    // example, "NUP = 4" gives "4".
    int index = statement.indexOf("=");
    return statement.substring(index + 1).trim();
  }
}
