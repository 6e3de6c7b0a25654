/*
 * Skips an ampersand-t sequence without side effects; numeric characters are passed over, a
 * lowercase p continues with another group, and P or any other letter ends the sequence.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import java.nio.MappedByteBuffer;

public class EscAmpersandT {

  private EscAmpersandT() {
  }

  public static int getEscAmpersandT(MappedByteBuffer buf, int offset) {
    boolean shortenedCommand = false;

    offset++;
    do {
      shortenedCommand = false;

      int nextCommandChar = buf.get(offset);

      while ((nextCommandChar <= '9' && nextCommandChar >= '0')
             || '-' == nextCommandChar
             || '.' == nextCommandChar) {
        nextCommandChar = buf.get(++offset);
      }

      switch (nextCommandChar) {
        case 'p':
          shortenedCommand = true;
        case 'P': {
          break;
        }

        default:
          break;
      }// end of switch

      // With the first digit at index 10, '1p2P' returns 14, one past the final letter.
      offset++;
    } while (offset < buf.limit() && shortenedCommand);

    return offset;
  }

}// end of class
