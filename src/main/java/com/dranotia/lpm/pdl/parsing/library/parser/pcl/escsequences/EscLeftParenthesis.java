/*
 * Handles the byte after a left-parenthesis prefix. An f or s hands the rest to the matching
 * sub-parser, whose offset passes through untouched because f and s reach the switch default.
 * Otherwise an optional number is read and a final letter from a fixed set is consumed. Only X
 * changes state, storing the number as the primary font id, which EscLeftParenthesisS and
 * EscRightParenthesisS use as the key of the non-printable char map. Unlisted letters leave offset
 * on that letter.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.escsequences;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;

import java.nio.MappedByteBuffer;

public class EscLeftParenthesis {

  private EscLeftParenthesis() {
  }

  public static int getEscLeftParenthesis(MappedByteBuffer buf, GraphicsState gState,
      ParserData parserData, int offset) {
    int param1 = 0;    
    int nextCharCommand = buf.get(++offset);
    
    if ('f' == nextCharCommand) {
      offset = EscLeftParenthesisF.getEscLeftParenthesisF(buf, parserData, offset);
    } else if ('s' == nextCharCommand) {
      offset = EscLeftParenthesisS.getEscLeftParenthesisS(buf, gState, parserData, offset);
    } else {

      boolean floatingPointParam = false;
      StringBuilder numBuf = new StringBuilder();
      
      while ((nextCharCommand <= '9' && nextCharCommand >= '0')
          || '-' == nextCharCommand
          || '.' == nextCharCommand) {

        if ('.' == nextCharCommand) {
          floatingPointParam = true;
        }
        numBuf.append(((char) nextCharCommand));
        nextCharCommand = buf.get(++offset);
      }// end of while

      String paramString = numBuf.toString();
      if (!paramString.isEmpty() && !floatingPointParam) {
        param1 = Integer.parseInt(paramString);
        if (param1 < 0) {
          param1 = 0;
        }
      }
    }

    // The digits are already consumed, so each listed case only needs to step past its letter.
    switch (nextCharCommand) {
      case '@': {
        offset++;
        break;
      }
      case 'D': {
        offset++;

        break;
      }
      case 'E': {
        offset++;
        break;
      }
      case 'F': {
        offset++;
        break;
      }
      case 'G': {
        offset++;
        break;
      }
      case 'I': {
        offset++;

        break;
      }
      case 'J': {
        offset++;

        break;
      }
      case 'K': {
        offset++;

        break;
      }
      case 'L': {
        offset++;
        break;
      }
      case 'M': {
        offset++;

        break;
      }
      case 'N': {
        offset++;

        break;
      }
      case 'S': {
        offset++;

        break;
      }
      case 'T': {
        offset++;
        break;
      }
      case 'U': {
        offset++;

        break;
      }
      // '10X' sets primary font id 10, while '-3X' and '1.5X' set 0 because of the clamp and the
      // decimal rule above.
      case 'X': {
        offset++;
        gState.setPrimaryFontId(param1);
        break;
      }
      default:
        break;
    }// end of switch

    return offset;
  }

}// end of class
