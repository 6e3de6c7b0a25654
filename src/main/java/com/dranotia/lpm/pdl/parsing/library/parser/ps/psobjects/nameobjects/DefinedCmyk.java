/*
 * Handles the executable name cmyk by passing all of its work to a new cmyk color-setting
 * operator. That operator's returned index becomes this handler's result.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorSetCmykColor;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;

import java.nio.MappedByteBuffer;

public class DefinedCmyk extends PSNameObject {
  private final String nameOfObject;

  public DefinedCmyk() {
    setType(PSObjects.PSObjectTypes.NAME_TYPE);
    setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
    nameOfObject = "cmyk";
  }

  @Override
  public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData,
                     MappedByteBuffer buffer, int index, int endPage) {
    int position = index;
    // A fresh operator is created on each call, so no state carries over between calls.
    OperatorSetCmykColor setCMYKColor = new OperatorSetCmykColor();
    // The operands and the buffer are passed through as given; any stack checks happen inside the
    // operator.
    position = setCMYKColor.execute(executionEnvironment, parserData, buffer, position, endPage);
    return position;
  }

  @Override
  public String getObjectName() {
    return nameOfObject;
  }

  @Override
  public PSObjects doClone() {
    PSObjects psObj = new DefinedCmyk();
    psObj.setAttribute(this.getAttribute());
    return psObj;
  }
}
