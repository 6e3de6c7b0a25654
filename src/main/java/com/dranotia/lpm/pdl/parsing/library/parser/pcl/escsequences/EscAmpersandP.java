package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscPaletteControl;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscPaletteControlId;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscSelectPalette;

import java.nio.MappedByteBuffer;

public class EscAmpersandP {

  private EscAmpersandP() {
  }

  public static int getEscAmpersandP(MappedByteBuffer buf, int offset,
      GraphicsState gState, ParserData parserData) {
    boolean shortenedCommand = false;
    boolean quickParse = Boolean.parseBoolean(parserData.get("QuickParse").toString());

    offset++;
    do {
      shortenedCommand = false;
      int param1 = 0;
      boolean floatingPointParam = false;

      int nextCharCommand = buf.get(offset);

      StringBuilder numBuf = new StringBuilder();
      while ((nextCharCommand <= '9' && nextCharCommand >= '0')
          || '-' == nextCharCommand
          || '.' == nextCharCommand) {
        if ('.' == nextCharCommand) {
          floatingPointParam = true;
        }
        numBuf.append(((char) nextCharCommand));
        nextCharCommand = buf.get(++offset);
      }
      String paramString = numBuf.toString();

      // Decimal or empty values leave param1 at 0 and negatives are clamped to 0, so '-5c' passes
      // 0.
      if (!paramString.isEmpty() && !floatingPointParam) {
        param1 = Integer.parseInt(paramString);
        if (param1 < 0) {
          param1 = 0;
        }
      }

      switch (nextCharCommand) {
        // Lowercase falls through to the uppercase case, so '1c2S' runs palette control with 1,
        // then select palette with 2.
        case 'c':
          shortenedCommand = true;
        case 'C': {
          if (!quickParse) {
            EscPaletteControl.process(gState, param1);
          }
          break;
        }
        case 'i':
          shortenedCommand = true;
        case 'I': {
          if (!quickParse) {
            EscPaletteControlId.process(gState, param1);
          }
          break;
        }
        case 's':
          shortenedCommand = true;
        case 'S': {
          if (!quickParse) {
            EscSelectPalette.process(gState, param1);
          }
          break;
        }
        case 'x':
          shortenedCommand = true;
        case 'X': {
          // With X at index 5, '10X' skips to 15 and the increment below gives 16, just past data
          // bytes 6 to 15.
          offset = skipData(buf, offset, param1);
          break;
        }
        default:
          break;
      }// end of switch

      offset++;
    } while (offset < buf.limit() && shortenedCommand);

    return offset;
  }

  /**
   * Sums as long so a large length cannot wrap, then clamps to the buffer limit.
   */
  private static int skipData(MappedByteBuffer buf, int offset, int length) {
    return (int) Math.min((long) offset + length, buf.limit());
  }

}// end of class
