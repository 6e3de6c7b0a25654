/*
 * Top-level dispatch for an escape sequence: it reads the byte after the entry offset and hands
 * the buffer to the parser for the ampersand, star, percent or either parenthesis prefix. Each
 * parser returns the offset where parsing should resume.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;

import java.nio.MappedByteBuffer;

public class EscSequence {

  private EscSequence() {
  }

  public static int getEscSequence(MappedByteBuffer buf, ParserData parserData,
      GraphicsState gState, int offset) {
    int nextCommandChar = buf.get(++offset);

    switch (nextCommandChar) {
      case '&': {
        offset = EscAmpersand.getEscAmpersand(buf, parserData, offset, gState);
        break;
      }
      case '*': {
        offset = EscStar.getEscStar(buf, gState, offset, parserData);
        break;
      }
      case '%': {
        offset = EscPercent.getEscPercentage(buf, parserData, gState, offset);
        break;
      }
      case '(': {
        offset = EscLeftParenthesis.getEscLeftParenthesis(buf, gState, parserData, offset);
        break;
      }
      case ')': {
        offset = EscRightParenthesis.getEscRightParenthesis(buf, gState, parserData, offset);
        break;
      }
      // An unknown selector is not consumed, and the returned offset points at it. Note that
      // parameter order differs between the handlers.
      default: {
        break;
      }
    }// end of switch

    return offset;
  }

}// end of class
