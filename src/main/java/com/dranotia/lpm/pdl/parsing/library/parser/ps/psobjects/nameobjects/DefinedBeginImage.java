/*
 * Handles beginimage by deciding the page color mode from a BitsPerComponent value found on the
 * operand stack, then skipping image bytes. The operand search pops objects until it finds either
 * a dictionary whose BitsPerComponent entry is an integer, or a name containing BitsPerComponent
 * whose integer value was popped just before it. The skip then looks for two carriage return and
 * line feed pairs before endPage. It returns the index just past that terminator.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNullObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

public class DefinedBeginImage extends PSNameObject {

  private final String nameOfObject;
  /**
   * Assigned in execute before the operand stack is searched, because the search reads the stack
   * through it.
   */
  private ExecutionEnvironment executionEnvironment;
  private byte[] endOfImageDataKey;
  private int endOfImageDataKeyLength;

  public DefinedBeginImage() {
    setType(PSObjects.PSObjectTypes.NAME_TYPE);
    setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
    nameOfObject = "beginimage";
    endOfImageDataKey = null;
    endOfImageDataKeyLength = 0;
    executionEnvironment = null;
  }

  @Override
  public String getObjectName() {
    return nameOfObject;
  }

  @Override
  public PSObjects doClone() {
    PSObjects psObj = new DefinedBeginImage();
    psObj.setAttribute(this.getAttribute());
    return psObj;
  }

  @Override
  public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData,
                     MappedByteBuffer buffer, int index, int endPage) {
    int position = index;
    this.executionEnvironment = executionEnvironment;
    setColorOrMonoOnCurrentPage(parserData);
    position = cutImageOutOfTheBuffer(buffer, position, endPage);
    return position;
  }

  private void setColorOrMonoOnCurrentPage(ParserData parserData) {
    // Any value above 1 marks the page Color; a value of 1, 0 or a negative number keeps an
    // existing Color, or else sets Mono.
    int bpc = getBitsPerComponentFromOperandStack();

    if (1 < bpc) {
      parserData.getPageInfo().setPageColorMode("Color");
    } else if (!parserData.getPageInfo().getPageColorMode().equals("Color")) {
      parserData.getPageInfo().setPageColorMode("Mono");
    }
  }

  /**
   * Every object popped while searching is consumed and is not pushed back.
   */
  private int getBitsPerComponentFromOperandStack() {
    int bpc = 1;
    boolean continueToSearch = true;
    OperandStack operandStack = executionEnvironment.getOperandStack();
    PSObjects currentObject = null;
    PSObjects previousObject = null;

    while (continueToSearch) {
      previousObject = currentObject;
      // The object popped in the previous pass is the one that sat above this one on the stack.
      currentObject = operandStack.pop();
      // An empty stack gives a PSNullObject, which ends the search too.
      if (null == currentObject || currentObject instanceof PSNullObject) {
        continueToSearch = false;
      } else {
        PSObjects.PSObjectTypes objectType = currentObject.getType();
        // A dictionary without an integer BitsPerComponent does not end the search; popping
        // continues below it.
        if (PSObjects.PSObjectTypes.DICT_TYPE == objectType) {
          PSObjects bcObject =
              ((PSDictionaryObject) currentObject).getDictionaryValue().get("BitsPerComponent");
          if ((null != bcObject) && (PSObjects.PSObjectTypes.INTEGER_TYPE == bcObject.getType())) {
            bpc = ((PSIntegerObject) bcObject).getIntegerValue();
            continueToSearch = false;
          }
        } else if (PSObjects.PSObjectTypes.NAME_TYPE == objectType) {
          String objectName = ((PSNameObject) currentObject).getObjectName();
          // For a stack holding /BitsPerComponent 8, the 8 is popped first and kept as
          // previousObject, and then the name gives bpc 8.
          if (objectName.contains("BitsPerComponent")) {
            // If the name's neighbor is missing or not an integer, the search still stops and bpc
            // stays 1.
            if ((null != previousObject) &&
                (PSObjects.PSObjectTypes.INTEGER_TYPE == previousObject.getType())) {
              bpc = ((PSIntegerObject) previousObject).getIntegerValue();
            }
            continueToSearch = false;
          }
        }

      }
    }
    // Stays 1 when the stack runs out before a match.
    return bpc;
  }

  private int cutImageOutOfTheBuffer(MappedByteBuffer buffer, int index, int endPage) {
    assignEndOfImageDataHexBytes();

    boolean moreBitmapData = true;
    int position = index;
    String endOfImage = new String(endOfImageDataKey,
        Charset.forName("UTF-8"));
    byte[] endImageCommand = new byte[endOfImageDataKeyLength];

    while (moreBitmapData) {
      buffer.position(position);
      buffer.get(endImageCommand, 0, Math.min(endOfImageDataKeyLength, buffer.remaining()));
      String str = new String(endImageCommand, Charset.forName("UTF-8"));

      // Near endPage the scan gives up and returns endPage; with endPage 200, a four-byte key is
      // last tried at 196.
      if (endOfImageDataKeyLength > (endPage - position)) {
        position = endPage;
        moreBitmapData = false;
      } else if (!str.equals(endOfImage)) {
        ++position;
      } else {
        // Unlike the Aimg scan, this one moves past the key; a match at 120 returns 124.
        position += endOfImageDataKeyLength;
        moreBitmapData = false;
      }
    }
    return position;
  }

  private void assignEndOfImageDataHexBytes() {
    if (null != endOfImageDataKey) {
      endOfImageDataKey = new byte[0];
    }

    // the sequence of ASCII characters is <cr><lf><cr><lf>
    byte[] endOfBitmapData = {0x0d, 0x0a, 0x0d, 0x0a};
    endOfImageDataKey = endOfBitmapData;
    endOfImageDataKeyLength = endOfBitmapData.length;
  }
}
