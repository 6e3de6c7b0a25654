/*
 * Parses left-parenthesis s groups. Lowercase b, h, p, s, t and v only continue the loop, while w
 * or W skips a data block of the given length. When that length equals the one gState holds, which
 * EscRightParenthesisS sets to 17 or 10, it records the current char code for the primary font id.
 * Uppercase letters other than W end the sequence without action.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;

import java.nio.MappedByteBuffer;

public class EscLeftParenthesisS {

  private EscLeftParenthesisS() {
  }

  public static int getEscLeftParenthesisS(MappedByteBuffer buf, GraphicsState gState,
      ParserData parserData, int offset) {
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
      if (!paramString.isEmpty() && !floatingPointParam) {
        param1 = Integer.parseInt(paramString);
        if (param1 < 0) {
          param1 = 0;
        }
      }

      switch (nextCommandChar) {
        // These lowercase letters carry no data here, so the value is dropped and the next group
        // is read.
        case 'b': {
          shortenedCommand = true;
          break;
        }
        case 'h': {
          shortenedCommand = true;
          break;
        }
        case 'p': {
          shortenedCommand = true;
          break;
        }
        case 's': {
          shortenedCommand = true;
          break;
        }
        case 't': {
          shortenedCommand = true;
          break;
        }
        case 'v': {
          shortenedCommand = true;
          break;
        }
        case 'w':
          shortenedCommand = true;
        case 'W': {
          offset = skipData(buf, offset, param1);

          // Only the first matching block per font id is recorded, since an existing entry blocks
          // the put; with length 10 held, '10W' stores the char code and '12W' does not.
          if (null == gState.getNonPrintableCharMap().get(gState.getPrimaryFontId())
              && param1 == gState.getNonPrintableCharLength()) {
            gState.getNonPrintableCharMap().put(gState.getPrimaryFontId(), gState.getCharCode());
          }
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
