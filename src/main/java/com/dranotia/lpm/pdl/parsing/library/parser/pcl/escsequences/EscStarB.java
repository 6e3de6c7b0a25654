/*
 * Walks the groups after a star-b prefix, each an optional integer and a letter; lowercase letters
 * keep the loop going, and uppercase or unknown ones end it. V and W also skip their data blocks:
 * V first calls EscTransferRasterDataByPlane, and W marks that raster data was seen. QuickParse
 * suppresses both state updates but not the skipping, so offsets advance the same either way.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands.EscTransferRasterDataByPlane;

import java.nio.MappedByteBuffer;

/**
 * Parses the <Esc>*b sequences: #V and #W (combined forms #v and #w),
 * and the combined forms #m and #y, which are skipped.
 */

public class EscStarB {

  private EscStarB() {
  }

  public static int getEscStarB(MappedByteBuffer buf, int offset, GraphicsState gState,
      ParserData parserData) {
    boolean shortenedCommand = false;
    boolean quickParse = Boolean.parseBoolean(parserData.get("QuickParse").toString());

    offset++;
    do {
      shortenedCommand = false;

      int param1 = 0;
      int nextCommandChar = buf.get(offset);
      boolean floatingPointParam = false;
      StringBuilder numBuf = new StringBuilder();

      // Break if character is not a number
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

      // Only a non-negative integer becomes the count; a decimal, empty or negative value yields
      // 0, so no data is skipped.
      if (!paramString.isEmpty() && !floatingPointParam) {
        param1 = Integer.parseInt(paramString);
        if (param1 < 0) {
          param1 = 0;
        }
      }

      switch (nextCommandChar) {
        case 'm': {
          shortenedCommand = true;
          break;
        }
        case 'v':
          shortenedCommand = true;
        case 'V': {
          if (!quickParse) {
            EscTransferRasterDataByPlane.process(gState, parserData);
          }
          // The handler runs even when param1 is 0; the skip then moves nothing.
          offset = skipData(buf, offset, param1);
          break;
        }
        case 'w': {
          shortenedCommand = true;
        }
        case 'W': {
          // The flag is only ever set here, never cleared, and a zero-length block such as '0W'
          // leaves it unchanged.
          if (!quickParse && param1 > 0 && !gState.isFoundRasterData()) {
            gState.setFoundRasterData(true);
          }
          offset = skipData(buf, offset, param1);
          break;
        }
        case 'y': {
          shortenedCommand = true;
          break;
        }
        default:
          break;
      }// end of switch

      offset++;

    } while (offset < buf.limit() && shortenedCommand);

    return offset;
  }

  private static int skipData(MappedByteBuffer buf, int offset, int length) {
    return (int) Math.min((long) offset + length, buf.limit());
  }

}// end of class
