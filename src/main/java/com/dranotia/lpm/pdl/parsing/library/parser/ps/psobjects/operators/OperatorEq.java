/*
 * Compares the two top operands and pushes a boolean result. Names and strings compare by content,
 * and integers and reals compare by numeric value after widening to double. Dictionaries and
 * arrays compare by whether both wrap the same underlying object. Both operands are consumed even
 * when their types fall outside these pairs, and in that case nothing is pushed.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSArrayObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSRealObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSStringObject;

import java.nio.MappedByteBuffer;

public class OperatorEq extends PSOperatorObject {
    public OperatorEq() {
        setType(PSObjects.PSObjectTypes.OPERATOR_TYPE);
        setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
    }

    @Override
    public int execute(
        ExecutionEnvironment executionEnvironment,
        ParserData parserData,
        MappedByteBuffer buffer,
        int index,
        int endPage) {
        // o2 is the top operand and o1 the one beneath it, so the pops keep stack order.
        PSObjects o2 = executionEnvironment.getOperandStack().pop();
        PSObjects o1 = executionEnvironment.getOperandStack().pop();

        // A null from either pop ends the operator without pushing a result.
        if ((null == o1) || (null == o2)) {
            return index;
        }

        PSObjectTypes type2 = o2.getType();
        PSObjectTypes type1 = o1.getType();

        if ((PSObjectTypes.NAME_TYPE == type2) && (PSObjectTypes.NAME_TYPE == type1)) {
            PSNameObject s2 = (PSNameObject) o2;
            PSNameObject s1 = (PSNameObject) o1;
            // Names are compared with equals on their object names, so two distinct name objects
            // with the same name count as equal.
            boolean b = s1.getObjectName().equals(s2.getObjectName());
            PSObjects resultObject = new PSBooleanObject(b);
            executionEnvironment.getOperandStack().push(resultObject);
        } else if ((PSObjectTypes.STRING_TYPE == type2) && (PSObjectTypes.STRING_TYPE == type1)) {
            PSStringObject s2 = (PSStringObject) o2;
            PSStringObject s1 = (PSStringObject) o1;
            // Strings are compared with equals on their string values, so content decides the
            // result, not object identity.
            boolean b = s1.getstring().equals(s2.getstring());
            PSObjects resultObject = new PSBooleanObject(b);
            executionEnvironment.getOperandStack().push(resultObject);
        } else if (
            (PSObjectTypes.INTEGER_TYPE == type2 || PSObjectTypes.REAL_TYPE == type2)
                && (PSObjectTypes.INTEGER_TYPE == type1 || PSObjectTypes.REAL_TYPE == type1)) {
            // Mixed integer and real pairs are accepted; both values are read into doubles, so 3
            // and 3.0 give v1 = 3.0 and v2 = 3.0 and push true.
            double v2 = 0;
            double v1 = 0;

            if (PSObjectTypes.REAL_TYPE == type2) {
                PSRealObject r = (PSRealObject) o2;
                v2 = r.getRealValue();
            } else if (PSObjectTypes.INTEGER_TYPE == type2) {
                PSIntegerObject i = (PSIntegerObject) o2;
                v2 = i.getIntegerValue();
            }

            if (PSObjectTypes.REAL_TYPE == type1) {
                PSRealObject r = (PSRealObject) o1;
                v1 = r.getRealValue();
            } else if (PSObjectTypes.INTEGER_TYPE == type1) {
                PSIntegerObject i = (PSIntegerObject) o1;
                v1 = i.getIntegerValue();
            }

            // This is an exact double comparison with no tolerance applied.
            boolean b = v2 == v1;
            PSObjects resultObject = new PSBooleanObject(b);
            executionEnvironment.getOperandStack().push(resultObject);
        } else if (
            (PSObjectTypes.DICT_TYPE == type2)
                && (PSObjectTypes.DICT_TYPE == type1)) {
            // This is a reference comparison: two dictionary objects are equal only when they wrap
            // the same Dictionary instance, even if their contents match.
            boolean b = (((PSDictionaryObject) o2).getDictionaryValue()) == (((PSDictionaryObject) o1).getDictionaryValue());
            PSObjects resultObject = new PSBooleanObject(b);
            executionEnvironment.getOperandStack().push(resultObject);
        } else if (
            (PSObjectTypes.ARRAY_TYPE == type2)
                && (PSObjectTypes.ARRAY_TYPE == type1)) {
            // Arrays are likewise equal only when both objects hold the same value instance.
            boolean b = (((PSArrayObject) o2).getValue()) == (((PSArrayObject) o1).getValue());
            PSObjects resultObject = new PSBooleanObject(b);
            executionEnvironment.getOperandStack().push(resultObject);
        }

        return index;
    }

    @Override
    public PSObjects doClone() {
        PSObjects psObj = new OperatorEq();
        psObj.setAttribute(getAttribute());

        return psObj;
    }

    /**
     * Reads an integer or real operand as a double, and any other type yields 0.0.
     */
    private double getNumberFromPSObject(PSObjects psObj) {
        double returnValue = 0.0;

        if (PSObjects.PSObjectTypes.INTEGER_TYPE == psObj.getType()) {
            returnValue = ((PSIntegerObject) psObj).getIntegerValue();
        } else if (PSObjects.PSObjectTypes.REAL_TYPE == psObj.getType()) {
            returnValue = ((PSRealObject) psObj).getRealValue();
        }

        return returnValue;
    }
}
