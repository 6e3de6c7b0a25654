/*
 * Second-level dispatch for star escapes: the byte after the entry offset selects one of ten
 * sub-parsers, and its returned offset is passed back. The c, b, v, r and p parsers receive the
 * graphics state and parser data, while o, s, t, i and l get only the buffer and offset.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;

import java.nio.MappedByteBuffer;

public class EscStar {

  private EscStar() {

  }

  public static int getEscStar(MappedByteBuffer buf, GraphicsState gState, int offset,
      ParserData parserData) {
    int nextCharCommand = buf.get(++offset);

    switch (nextCharCommand) {
      case 'c': {
        // Argument order is not uniform; for example, EscStarC takes offset before gState, while
        // EscStarV takes gState first.
        offset = EscStarC.getEscStarC(buf, offset, gState, parserData);
        break;
      }
      case 'o': {
        offset = EscStarO.getEscStarO(buf, offset);
        break;
      }
      case 'b': {
        offset = EscStarB.getEscStarB(buf, offset, gState, parserData);
        break;
      }
      case 'v': {
        offset = EscStarV.getEscStarV(buf, gState, offset, parserData);
        break;
      }
      case 'r': {
        offset = EscStarR.getEscStarR(buf, gState, offset, parserData);
        break;
      }
      case 's': {
        offset = EscStarS.getEscStarS(buf, offset);
        break;
      }
      case 't': {
        offset = EscStarT.getEscStarT(buf, offset);
        break;
      }
      case 'i': {
        offset = EscStarI.getEscStarI(buf, offset);
        break;
      }
      case 'l': {
        offset = EscStarL.getEscStarL(buf, offset);
        break;
      }
      case 'p': {
        offset = EscStarP.getEscStarP(buf, gState, offset, parserData);
        break;
      }
      // An unlisted letter is left unconsumed, with offset on that letter.
      default:
        break;
    }// end of switch

    return offset;
  }

}// end of class
