/*
 * Handles the gray-setting operator. It switches the graphic state to DEVICE_GRAY, marks it as not
 * color and discards one operand. The position is returned unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.GraphicState;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorSetGray extends PSOperatorObject { // Set the color

    public OperatorSetGray() { // constructor
        setType(PSObjectTypes.OPERATOR_TYPE);
        setAttribute(PSObjectAttribute.EXECUTABLE);
    }

    @Override
    public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData,
            MappedByteBuffer buffer, int index, int endPage) {

        // Gray is never color; the gray level is popped and discarded

        executionEnvironment.getGraphicState().setColorSpace(GraphicState.PSColorSpaces.DEVICE_GRAY);
        // Both settings are made before the pop, so they apply even when the stack is empty.
        executionEnvironment.getGraphicState().setColor(false);

        // The gray level is popped whatever its type, and a null result is ignored.
        executionEnvironment.getOperandStack().pop();

        return index;
    }

    @Override
    public PSObjects doClone() {
        // The clone copies the current attribute, and the constructor supplies the operator type.
        PSObjects psObj = new OperatorSetGray();
        psObj.setAttribute(getAttribute());
        return psObj;
    }

}
