/*
 * Implements put: pops a value, a key or index, and a container. It stores the value into a
 * dictionary under a name or string key, into an array slot, or into one character of a string. An
 * out-of-range array or string index pushes the name rangecheck onto the operand stack instead of
 * storing. If any of the three pops yields null, the non-null operands are pushed back in their
 * original order.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.Dictionary;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSArrayObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSStringObject;

import java.nio.MappedByteBuffer;
import java.util.LinkedList;

public class OperatorPut extends PSOperatorObject {

  public OperatorPut() {
    setType(PSObjects.PSObjectTypes.OPERATOR_TYPE);
    setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
  }

  @Override
  public int execute(
    ExecutionEnvironment executionEnvironment,
    ParserData parserData,
    MappedByteBuffer spoolFile,
    int position,
    int pageInJob) {

    // obj1 is the value on top, obj2 the key or index below it, and obj3 the container, the
    // deepest of the three, matching the operand order container, key, value.
    PSObjects obj1 = executionEnvironment.getOperandStack().pop();
    PSObjects obj2 = executionEnvironment.getOperandStack().pop();
    PSObjects obj3 = executionEnvironment.getOperandStack().pop();

    if (null != obj1 && null != obj2 && null != obj3) {
      if (PSObjects.PSObjectTypes.DICT_TYPE == obj3.getType()) {
        PSDictionaryObject dictObj = (PSDictionaryObject) obj3;
        Dictionary dict = dictObj.getDictionaryValue();
        // key stays empty when obj2 is neither a name nor a string. The isEmpty check below then
        // skips the store, so such a key is dropped along with all three operands.
        String key = "";
        if (PSObjects.PSObjectTypes.NAME_TYPE == obj2.getType()) {
          key = ((PSNameObject) obj2).getObjectName();
        } else if (PSObjects.PSObjectTypes.STRING_TYPE == obj2.getType()) {
          key = ((PSStringObject) obj2).getstring();
        }

        if (false == key.isEmpty()) {
          // The dictionary receives obj1 itself, whereas the array branch below stores a clone.
          dict.add(key, obj1);
        }

      } else if (PSObjects.PSObjectTypes.ARRAY_TYPE == obj3.getType()) {
        PSArrayObject arrayObj = (PSArrayObject) obj3;
        LinkedList<PSObjects> arrayVector = arrayObj.getValue();

        if (PSObjects.PSObjectTypes.INTEGER_TYPE == obj2.getType()) {
          // ensure the index is a valid element in the array
          int index = ((PSIntegerObject) obj2).getIntegerValue();
          // Valid indexes run from 0 to size minus 1; for a three-element array, index 3 or -1
          // takes the rangecheck path.
          if (index >= 0 && index < arrayVector.size()) {
            // The slot receives a clone of the value, which replaces the element at that position;
            // the list size does not change.
            arrayVector.set(index, obj1.clone());

          } else {
            PSObjects rangecheck = new PSNameObject("rangecheck");
            executionEnvironment.getOperandStack().push(rangecheck);
          }
        }

      } else if (PSObjects.PSObjectTypes.STRING_TYPE == obj3.getType()) {
        PSStringObject stringObj = (PSStringObject) obj3;
        StringBuilder stringVal = new StringBuilder();
        stringVal.append(stringObj.getstring());

        // Both index and value must be integers. Otherwise nothing changes and no error name is
        // pushed, while all three operands stay consumed.
        if (PSObjects.PSObjectTypes.INTEGER_TYPE == obj2.getType() && PSObjects.PSObjectTypes.INTEGER_TYPE == obj1.getType()) {
          // make sure the index lies within the string
          int index = ((PSIntegerObject) obj2).getIntegerValue();
          if (index >= 0 && index < stringVal.length()) {
            int charToInsert = ((PSIntegerObject) obj1).getIntegerValue();
            // The integer is narrowed to a char, so only its low 16 bits are kept. With string
            // abc, index 1 and value 65, the text becomes aAc.
            stringVal.setCharAt(index, (char) charToInsert);
            // The rebuilt text is written back into the popped string object, replacing its whole
            // content.
            stringObj.setstring(stringVal.toString());

          } else {
            PSObjects rangecheck = new PSNameObject("rangecheck");
            executionEnvironment.getOperandStack().push(rangecheck);
          }
        }
      }

    } else {
      // Pushing obj3, then obj2, then obj1 restores the surviving operands with the value back on
      // top.
      if (null != obj3) {
        executionEnvironment.getOperandStack().push(obj3);
      }
      if (null != obj2) {
        executionEnvironment.getOperandStack().push(obj2);
      }
      if (null != obj1) {
        executionEnvironment.getOperandStack().push(obj1);
      }
    }

    return position;
  }

  @Override
  public PSObjects doClone() {
    PSObjects psObj = new OperatorPut();
    psObj.setAttribute(getAttribute());

    return psObj;
  }
}
