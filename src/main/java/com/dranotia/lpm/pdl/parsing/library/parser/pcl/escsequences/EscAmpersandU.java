/*
 * Skips an ampersand-u sequence without changing any state: numeric characters are passed over, a
 * lowercase d reads another group, and D or any other letter stops.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import java.nio.MappedByteBuffer;

public class EscAmpersandU {

  private EscAmpersandU() {

  }

  public static int getEscAmpersandU(MappedByteBuffer buf, int offset) {
    boolean shortenedCommand = false;

    offset++;
    do {
      shortenedCommand = false;

      int nextCommandChar = buf.get(offset);
      // Break if character is not a number
      while ((nextCommandChar <= '9' && nextCommandChar >= '0')
          || '-' == nextCommandChar
          || '.' == nextCommandChar) {
        nextCommandChar = buf.get(++offset);
      }

      switch (nextCommandChar) {
        case 'd':
          shortenedCommand = true;
        case 'D': {
          break;
        }

        default:

          break;
      }// end of switch

      // Each pass consumes its letter; the loop also stops at the buffer limit, even after a
      // lowercase d.
      offset++;
    } while (offset < buf.limit() && shortenedCommand);

    return offset;
  }

}// end of class
