/*
 * Handles a percent escape: an optional minus sign is skipped, then digits are accumulated into
 * value, and the final letter decides the next step. A consumes itself, B hands the buffer to
 * GL2Parser, and X hands it to UEL with the value; any other byte is left with offset on it.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GL2Parser;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.UEL;

import java.nio.MappedByteBuffer;

public class EscPercent {

  private EscPercent() {
  }

  public static int getEscPercentage(MappedByteBuffer buf, ParserData parserData,
                                     GraphicsState gState, int offset) {
    int param1 = 0;
    int value = 0;
    int nextCharCommand = buf.get(++offset);
    if ('-' == nextCharCommand) {
      nextCharCommand = buf.get(++offset);
    }
    while (offset < buf.limit()
           && (('0' <= nextCharCommand && '9' >= nextCharCommand)
               || '.' == nextCharCommand)) {
      param1 = nextCharCommand & 0xFF;

      param1 = Character.getNumericValue(param1);
      // Builds the number digit by digit, so '12X' gives 1 and then 12; because the minus is
      // skipped, '-12X' also gives 12.
      value = value * 10 + param1;

      nextCharCommand = buf.get(++offset);
    }

    switch (nextCharCommand) {
      case 'A': {
        offset++;
        break;
      }
      case 'B': {
        offset = GL2Parser.parse(buf, parserData, offset, gState);
        break;
      }
      case 'X': {
        offset = UEL.process(buf, offset, value);
        break;
      }
      default:
        break;
    }// end of switch

    return offset;
  }

}// end of class
