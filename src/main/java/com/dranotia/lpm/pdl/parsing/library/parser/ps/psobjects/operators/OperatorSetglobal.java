/*
 * Consumes a boolean operand without recording its value or changing any other state, and returns
 * the position unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorSetglobal extends PSOperatorObject {

    public OperatorSetglobal() { // constructor
        setType(PSObjectTypes.OPERATOR_TYPE);
        setAttribute(PSObjectAttribute.EXECUTABLE);
    }

    @Override
    public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData,
            MappedByteBuffer buffer, int index, int endPage) {

        PSObjects booleanObject = executionEnvironment.getOperandStack().pop();

        // A non-boolean operand is pushed back, so the stack is left as it was. A boolean is
        // dropped, and an empty stack leaves nothing to restore.
        if (null != booleanObject && PSObjectTypes.BOOLEAN_TYPE != booleanObject.getType())
            executionEnvironment.getOperandStack().push(booleanObject);

        return index;

    }

    @Override
    public PSObjects doClone() {
        // The constructor sets the operator type, so only the attribute is copied.
        PSObjects psObj = new OperatorSetglobal();
        psObj.setAttribute(getAttribute());
        return psObj;
    }

}
