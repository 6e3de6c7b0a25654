/*
 * Walks an HP-GL/2 command stream in a mapped PCL buffer one two-letter mnemonic at a time,
 * starting one byte past the given start and stopping at an ESC byte or the buffer limit. parse
 * reads each mnemonic with readOneCommand. It hands IN, PC, PD, SP, NP, RF and the drawing
 * commands to their operator classes, along with the shared GraphicsState and ParserData, then
 * moves past their parameters and ';' with getPosition. LB, CO and PE return the next position
 * themselves. The terminator chosen by DT lives in a static field, so it carries over between
 * parse calls and is shared by every caller.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators.GL2OperatorCO;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators.GL2OperatorDT;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators.GL2OperatorGenericDraw;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators.GL2OperatorIN;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators.GL2OperatorLB;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators.GL2OperatorNP;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators.GL2OperatorPC;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators.GL2OperatorPD;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators.GL2OperatorPE;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators.GL2OperatorRF;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.gl2operators.GL2OperatorSP;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

public class GL2Parser {

  /**
   * Text terminator set by DT and passed to LB, ETX (3) until a DT sets another. PCLScanner sets it
   * back to ETX when a job's parse begins.
   */
  private static byte etxChar = 3;

  private GL2Parser() {}

  /**
   * Used to parse the HPGL2 Commands.
   */
  public static int parse(MappedByteBuffer data, ParserData parserData, int startLocation,
      GraphicsState graphicsState) {
    // In quick-parse mode the operators that change graphics state are skipped and only the
    // position moves on. DT, LB, CO and PE always run because they find where their own data
    // ends.
    boolean quickParse = Boolean.parseBoolean(parserData.get("QuickParse").toString());
    boolean gl2mode = true;
    int start = startLocation + 1;// skip % char
    do {
      // readOneCommand never moves start, so each branch below adds 2 for the mnemonic before it
      // reads parameters.
      String command = readOneCommand(data, start);
      if (command.equals("IN")) {
        // Initialize Print Environment
        start += 2;
        if (!quickParse)
          GL2OperatorIN.process(graphicsState);
        // getPosition skips any parameters and the closing ';'. For "IN;SP1;" start goes from the
        // ';' after IN to the 'S'.
        start = getPosition(data, start);
      } else if (command.equals("DT")) {
        // Define Text Terminator
        start += 2;
        // DT returns a byte, not a position, so start is moved on by getPosition afterwards.
        GL2Parser.setEtxChar(GL2OperatorDT.process(data, start));
        start = getPosition(data, start);
      } else if (command.equals("LB")) {
        // Label the text
        start += 2;
        // LB scans to the terminator passed here and returns the next position itself, so no
        // getPosition call follows.
        start = GL2OperatorLB.process(data, graphicsState, start, GL2Parser.getEtxChar(), parserData);
      } else if (command.equals("CO")) {
        // Comment
        start += 2;
        start = GL2OperatorCO.process(data, start);
      } else if (command.equals("PC")) {
        // Pen color
        start += 2;
        if (!quickParse)
          GL2OperatorPC.process(graphicsState, readParameters(data, start));
        start = getPosition(data, start);
      } else if (command.equals("PD")) {
        // Pen down
        start += 2;
        if (!quickParse)
          GL2OperatorPD.process(graphicsState, parserData);
        start = getPosition(data, start);
      } else if (command.equals("SP")) {
        // Select pen for the next print
        start += 2;
        if (!quickParse)
          GL2OperatorSP.process(graphicsState, readParameters(data, start));
        start = getPosition(data, start);
      } else if (command.equals("NP")) {
        // Number of pens
        start += 2;
        if (!quickParse)
          GL2OperatorNP.process(graphicsState, readParameters(data, start));
        start = getPosition(data, start);
      } else if (command.equals("PE")) {
        // Polygon Encode
        start += 2;
        // PE skips its encoded data up to the ';' and checks QuickParse itself.
        start = GL2OperatorPE.process(data, parserData, graphicsState, start);
      } else if (command.equals("RF")) {
        // Shaded Fill - RF
        start += 2;
        if (!quickParse)
          GL2OperatorRF.process(graphicsState, readParameters(data, start), parserData);
        start = getPosition(data, start);
      } else if (command.equals("CI")) {
        // CI and the nine commands after it share one shape: GL2OperatorGenericDraw gets no
        // parameters, and getPosition alone skips them.
        start += 2;
        if (!quickParse)
          GL2OperatorGenericDraw.process(graphicsState, parserData);
        start = getPosition(data, start);
      } else if (command.equals("EA")) {
        start += 2;
        if (!quickParse)
          GL2OperatorGenericDraw.process(graphicsState, parserData);
        start = getPosition(data, start);
      } else if (command.equals("EP")) {
        start += 2;
        if (!quickParse)
          GL2OperatorGenericDraw.process(graphicsState, parserData);
        start = getPosition(data, start);
      } else if (command.equals("ER")) {
        start += 2;
        if (!quickParse)
          GL2OperatorGenericDraw.process(graphicsState, parserData);
        start = getPosition(data, start);
      } else if (command.equals("EW")) {
        start += 2;
        if (!quickParse)
          GL2OperatorGenericDraw.process(graphicsState, parserData);
        start = getPosition(data, start);
      } else if (command.equals("FP")) {
        start += 2;
        if (!quickParse)
          GL2OperatorGenericDraw.process(graphicsState, parserData);
        start = getPosition(data, start);
      } else if (command.equals("RA")) {
        start += 2;
        if (!quickParse)
          GL2OperatorGenericDraw.process(graphicsState, parserData);
        start = getPosition(data, start);
      } else if (command.equals("RR")) {
        start += 2;
        if (!quickParse)
          GL2OperatorGenericDraw.process(graphicsState, parserData);
        start = getPosition(data, start);
      } else if (command.equals("WG")) {
        start += 2;
        if (!quickParse)
          GL2OperatorGenericDraw.process(graphicsState, parserData);
        start = getPosition(data, start);
      } else if (command.equals("SM")) {
        start += 2;
        if (!quickParse)
          GL2OperatorGenericDraw.process(graphicsState, parserData);
        start = getPosition(data, start);
      } else {
        // An empty command means readOneCommand met ESC; start stays on that ESC and is returned
        // as is.
        if (command.isEmpty()) {
          gl2mode = false;
        } else {
          // Skip an unhandled command and its parameters
          start += 2;
          // For "XA12,5;" start is on '1' here, param is "12,5", and start moves 4 bytes to the
          // ';' that getPosition then skips.
          String param = readParameters(data, start);
          // The parameter characters are single-byte ASCII, so the byte length equals the
          // character count.
          int textSize = param.getBytes(Charset.forName("UTF-8")).length;
          start += textSize;
          start = getPosition(data, start);
        }
      }
    } while (start < data.limit() && gl2mode);
    return start;
  }

  public static byte getEtxChar() {
    return etxChar;
  }

  public static void setEtxChar(byte etxChar) {
    GL2Parser.etxChar = etxChar;
  }

  /**
   * Returns the two bytes at start, or at start+1 when start holds ';', decoded as UTF-8, or an
   * empty string when that byte is ESC. It sets the shared buffer's position to the mnemonic, and
   * the bulk get leaves it two bytes further on. With fewer than two bytes remaining, the bulk get
   * throws BufferUnderflowException.
   */
  private static String readOneCommand(MappedByteBuffer data, int start) {
    int localStart = start;
    String command = "";
    // Check of a ; encountered, if yes skip to the next character
    byte next = data.get(localStart);
    if (59 == next) {
      localStart++;
      next = data.get(localStart);
    }
    if (27 == next) {
      command = "";
    } else {
      byte[] gl2command = new byte[2];
      data.position(localStart);
      data.get(gl2command, 0, 2);
      command = new String(gl2command, Charset.forName("UTF-8"));
    }
    return command;
  }

  /**
   * Collects the run of ASCII digits, '+', '-', ',' and '.' beginning at start and stops at the
   * first other byte, such as ';' or a letter. It uses absolute gets, so the buffer position is
   * unchanged. "10,-5.5;" yields "10,-5.5"; a ';' right at start yields an empty string.
   */
  private static String readParameters(MappedByteBuffer data, int start) {
    int localStart = start;
    StringBuilder buf = new StringBuilder();
    byte next = data.get(localStart);
    while ((59 != next && (next <= 57 && next >= 48) || 43 == next || 45 == next || 44 == next
        || 46 == next)) {
      buf.append((char) next);
      localStart++;
      next = data.get(localStart);
    }
    return buf.toString();
  }

  /**
   * Returns the index of the first byte at or after start that is not a digit, '+', '-', ',', '.'
   * or ';'. For example, from '3' in "3,4;PD" it returns the index of 'P'. If such a run reaches
   * the limit, data.get throws IndexOutOfBoundsException.
   */
  private static int getPosition(MappedByteBuffer data, int start) {
    int localStart = start;
    byte next = data.get(localStart);
    while (((next <= 57 && next >= 48) || 43 == next || 45 == next || 44 == next || 46 == next
        || 59 == next)) {
      localStart += 1;
      next = data.get(localStart);
    }
    return localStart;
  }
}
