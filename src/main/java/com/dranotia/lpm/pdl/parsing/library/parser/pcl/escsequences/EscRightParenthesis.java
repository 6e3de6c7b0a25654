/*
 * Handles the byte after a right-parenthesis prefix: f and s go to their sub-parsers, and
 * otherwise an optional minus and digits are read. The numeric path changes no state, and the
 * returned offset rests on the first byte after the number, which is not consumed.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;

import java.nio.MappedByteBuffer;

public class EscRightParenthesis {

  private EscRightParenthesis() {
  }

  public static int getEscRightParenthesis(MappedByteBuffer buf, GraphicsState gState,
      ParserData parserData, int offset) {
    int nextCharCommand = buf.get(++offset);
    int value = 0;

    if ('f' == nextCharCommand) {
      offset = EscRightParenthesisF.getEscRightParenthesisF(buf, parserData, offset);

    } else if ('s' == nextCharCommand) {
      offset = EscRightParenthesisS.getEscRightParenthesisS(buf, gState, parserData, offset);

    } else {
      int param1 = 0;

      if ('-' == nextCharCommand) {
        nextCharCommand = buf.get(++offset);
      }
      // The limit check keeps a number at the end of the buffer from reading past it.
      while (offset < buf.limit()
          && (('0' <= nextCharCommand && '9' >= nextCharCommand)
          || '.' == nextCharCommand)) {
        param1 = nextCharCommand & 0xFF;

        param1 = Character.getNumericValue(param1);
        value = value * 10 + param1;

        nextCharCommand = buf.get(++offset);
      }
    }

    switch (nextCharCommand) {
      default:
        break;
    }// end of switch

    return offset;
  }// end of method

}// end of class
