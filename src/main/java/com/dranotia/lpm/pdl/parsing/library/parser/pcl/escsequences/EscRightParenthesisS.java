/*
 * Parses right-parenthesis s groups. Lowercase b, h, p, s, t and v only continue to the next
 * group. A w or W treats the value as a block length: it clears any stored char code for the
 * primary font id, sets the expected per-character length in gState, and skips the block.
 * EscLeftParenthesisS later compares its block lengths with that value, so this must run before
 * those blocks for a match.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;

import java.nio.MappedByteBuffer;

public class EscRightParenthesisS {

  /**
   * A W value equal to this selects the 17-byte length; every other value selects 10.
   */
  private static final int BITMAP_FONT_HEADER_SIZE = 68;

  private static final int BITMAP_FONT_NONPRINTABLE_CHAR_LENGTH = 17;

  private static final int TRUETYPE_FONT_NONPRINTABLE_CHAR_LENGTH = 10;

  private EscRightParenthesisS() {
  }

  public static int getEscRightParenthesisS(MappedByteBuffer buf, GraphicsState gState,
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
          // Removing the entry lets EscLeftParenthesisS record a fresh char code, since it only
          // writes when no entry exists.
          if (gState.getNonPrintableCharMap().containsKey(gState.getPrimaryFontId())) {
            gState.getNonPrintableCharMap().remove(gState.getPrimaryFontId());
          }
          // For example, '68W' sets 17 and skips 68 bytes, while '80W' sets 10 and skips 80.
          if (param1 == BITMAP_FONT_HEADER_SIZE) {
            gState.setNonPrintableCharLength(BITMAP_FONT_NONPRINTABLE_CHAR_LENGTH);
          } else {
            gState.setNonPrintableCharLength(TRUETYPE_FONT_NONPRINTABLE_CHAR_LENGTH);
          }
          // The skip runs after the state update, so a block clamped at the buffer end still
          // updates state.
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
