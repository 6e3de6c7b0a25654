/*
 * Handles a CMYK color-setting operator. It switches the graphic state to DEVICE_CMYK and decides
 * whether the current color counts as color. It pops four operands and discards black, which is on
 * top. The state is marked as color only when cyan, magenta and yellow sum to more than zero.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.GraphicState;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSRealObject;

import java.nio.MappedByteBuffer;

public class OperatorSetCmykColor extends PSOperatorObject {

    private static final int DEVICE_GRAY = 1;
    private static final int DEVICE_RGB = 3;
    private static final int DEVICE_CMYK = 4;

    public OperatorSetCmykColor() { // constructor
        setType(PSObjectTypes.OPERATOR_TYPE);
        setAttribute(PSObjectAttribute.EXECUTABLE);
    }

    @Override
    public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData,
            MappedByteBuffer buffer, int index, int endPage) {

        double colorValue = 0.0;
        // Color is set to true before any operand is read, so an early return on an empty stack
        // leaves the state marked as color.
        executionEnvironment.getGraphicState().setColorSpace(GraphicState.PSColorSpaces.DEVICE_CMYK);
        executionEnvironment.getGraphicState().setColor(true);

        // Pop the black component; it is not added to the sum
        executionEnvironment.getOperandStack().pop();
        // Pop the cyan, magenta and yellow values and get the sum of values
        for (int i = 1; i < DEVICE_CMYK; i++) {
            // The loop runs three times (i = 1, 2, 3), popping yellow, magenta and cyan in that
            // order.
            PSObjects psObject = executionEnvironment.getOperandStack().pop();

            if (null == psObject)
                return index;

            // Integers are added as they are, and operands that are neither integer nor real add
            // nothing.
            if (PSObjectTypes.INTEGER_TYPE == psObject.getType()) {
                colorValue += ((PSIntegerObject) psObject).getIntegerValue();
            } else if (PSObjectTypes.REAL_TYPE == psObject.getType()) {
                double val = ((PSRealObject) psObject).getRealValue();
                // Reals below 0.0001, negative ones included, count as zero.
                if (val < .0001)
                    val = 0.0;
                colorValue += val;
            }
        }

        // For example, 0 0 0 0.8 (black only) sums to 0 and clears color, while 0 0.2 0 0 sums to
        // 0.2 and keeps it.
        if (colorValue > 0.0) {
            executionEnvironment.getGraphicState().setColor(true);
        } else {
            executionEnvironment.getGraphicState().setColor(false);
        }

        return index;
    }

    @Override
    public PSObjects doClone() {
        PSObjects psObj = new OperatorSetCmykColor();
        psObj.setAttribute(getAttribute());
        return psObj;
    }

}
