/*
 * Handles the executable name colr by popping up to four numeric operands and recording in the
 * graphic state whether they describe color. The buffer is not touched, and the index is returned
 * as given.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSRealObject;

import java.nio.MappedByteBuffer;

public class DefinedColr extends PSNameObject {
  private final String nameOfObject;

  public DefinedColr() {
    setType(PSObjects.PSObjectTypes.NAME_TYPE);
    setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
    nameOfObject = "colr";
  }

  @Override
  public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData,
                     MappedByteBuffer buffer, int index, int endPage) {


    double colorValue = 0;
    int colorChannelsFound = 0;
    boolean colorChannelsEqual = true;
    double previousColorChannel = 0;
    // Integers and reals are summed into colorValue, and a flag tracks whether every value matched
    // the one before it.
    for (int i = 0; i < 4; ++i) {
      PSObjects psObject = executionEnvironment.getOperandStack().pop();
      // A null pop returns at once; values already popped stay consumed, and the graphic state is
      // left as it was.
      if (psObject == null) {
        return index;
      }
      colorChannelsFound++;
      double colorChannelValue = 0;
      if (PSObjectTypes.INTEGER_TYPE == psObject.getType()) {
        colorChannelValue = ((PSIntegerObject) psObject).getIntegerValue();
        colorValue += colorChannelValue;
      } else if (PSObjectTypes.REAL_TYPE == psObject.getType()) {
        colorChannelValue = ((PSRealObject) psObject).getRealValue();
        colorValue += colorChannelValue;
      }
      else {
        //error so we won't consume the object
        colorChannelsFound--;
        // A non-numeric operand is put back so that later operators still see it, and it is not
        // counted.
        executionEnvironment.getOperandStack().push(psObject);
        break;
      }
      if (colorChannelsFound == 1) {
        previousColorChannel = colorChannelValue;
      } else if (previousColorChannel != colorChannelValue) {
        colorChannelsEqual = false;
        previousColorChannel = colorChannelValue;
      }
    }

    // Color is true when the sum is nonzero, more than one value was read, and the values are not
    // three equal ones. For example, 0.5 0.5 0.5 gives false, and four values of 0.3 give true.
    if (colorValue != 0 && colorChannelsFound != 1
        && (!colorChannelsEqual || colorChannelsFound != 3)) {
      executionEnvironment.getGraphicState().setColor(true);
    } else {
      executionEnvironment.getGraphicState().setColor(false);
    }
    return index;

  }

  @Override
  public String getObjectName() {
    return nameOfObject;
  }

  @Override
  public PSObjects doClone() {
    PSObjects psObj = new DefinedColr();
    psObj.setAttribute(this.getAttribute());
    return psObj;
  }
}
