/*
 * Skips data blocks in the left-parenthesis f family: each group's integer value is the byte count
 * for a W or w letter, and skipData jumps over that many bytes, clamped to the buffer limit. A
 * lowercase w reads another group; any other letter ends the sequence.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;

import java.nio.MappedByteBuffer;

public class EscLeftParenthesisF {

  private EscLeftParenthesisF() {
  }

  public static int getEscLeftParenthesisF(MappedByteBuffer buf, ParserData parserData, int offset) {
    boolean shortenedCommand = false;

    offset++;
    do {
      shortenedCommand = false;

      int param1 = 0;
      int nextCommandChar = buf.get(offset);

      boolean floatingPointParam = false;
      StringBuilder numBuf = new StringBuilder();

      while ((nextCommandChar <= '9' && nextCommandChar >= '0')
          || '-' == nextCommandChar
          || '.' == nextCommandChar) {

        if ('.' == nextCommandChar) {
          floatingPointParam = true;
        }
        numBuf.append(((char) nextCommandChar));
        nextCommandChar = buf.get(++offset);
      }

      String paramString = numBuf.toString();

      // Only a plain non-negative integer becomes a count, so '2.5W' or '-4W' skip nothing.
      if (!paramString.isEmpty() && !floatingPointParam) {
        param1 = Integer.parseInt(paramString);
        if (param1 < 0) {
          param1 = 0;
        }
      }

      switch (nextCommandChar) {
        case 'w':
          shortenedCommand = true;
        case 'W': {
          // Offset sits on the letter here, so length bytes are skipped and the increment below
          // lands just past them.
          offset = skipData(buf, offset, param1);
          break;
        }
        default:
          break;
      }// end switch

      offset++;
    } while (offset < buf.limit() && shortenedCommand);

    return offset;
  }

  private static int skipData(MappedByteBuffer buf, int offset, int length) {
    return (int) Math.min((long) offset + length, buf.limit());
  }

}// end of class
