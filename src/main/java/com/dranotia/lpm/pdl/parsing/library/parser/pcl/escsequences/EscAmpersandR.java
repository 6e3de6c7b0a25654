/*
 * Skips the groups after an ampersand-r prefix without recording anything: digits, signs and
 * points are passed over, and a lowercase f reads another group, while F or any other letter ends
 * the sequence.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import java.nio.MappedByteBuffer;

public class EscAmpersandR {

  private EscAmpersandR() {
  }

  public static int getEscAmpersandR(MappedByteBuffer buf, int offset) {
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
        case 'f':
          shortenedCommand = true;
        case 'F': {

          break;
        }
        default:
          break;
      }// end of switch

      // Consumes the terminating letter, whatever it was.
      offset++;
    } while (offset < buf.limit() && shortenedCommand);

    return offset;
  }

}// end of class
