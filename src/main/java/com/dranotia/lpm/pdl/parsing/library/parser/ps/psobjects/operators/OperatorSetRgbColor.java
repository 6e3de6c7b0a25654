/*
 * Handles the RGB color-setting operator. It switches the graphic state to DEVICE_RGB and pops
 * three channel values. The state is marked as color only when the channels are not all equal, and
 * the position is returned unchanged.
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

public class OperatorSetRgbColor extends PSOperatorObject {

    private static final int DEVICE_RGB = 3;

    public OperatorSetRgbColor() { // constructor
        setType(PSObjectTypes.OPERATOR_TYPE);
        setAttribute(PSObjectAttribute.EXECUTABLE);
    }

    @Override
    public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData,
            MappedByteBuffer buffer, int index, int endPage) {

        double colorValue = 0.0;

        executionEnvironment.getGraphicState().setColorSpace(GraphicState.PSColorSpaces.DEVICE_RGB);
        // Color is set true before any pop, so a null pop returns with the state marked as color
        // and drops any channels already popped.
        executionEnvironment.getGraphicState().setColor(true);

        double previousColorChannel = 0.0;
        boolean colorChannelsEqual = true;

        // Pop the three RGB values and get the sum of values
        for (int i = 0; i < DEVICE_RGB; i++) {

            double colorChannelValue = 0.0;
            // Channels come off in blue, green, red order, since red was pushed first.
            PSObjects psObject = executionEnvironment.getOperandStack().pop();

            if (null == psObject)
                return index;

            // An operand that is neither integer nor real counts as 0.0 in both the sum and the
            // comparison.
            if (PSObjectTypes.INTEGER_TYPE == psObject.getType()) {
                colorChannelValue = ((PSIntegerObject) psObject).getIntegerValue();
                colorValue += colorChannelValue;
            } else if (PSObjectTypes.REAL_TYPE == psObject.getType()) {
                colorChannelValue = ((PSRealObject) psObject).getRealValue();
                colorValue += colorChannelValue;
            }

            if (0 == i)
                previousColorChannel = colorChannelValue;
            else {
                // Comparing each channel only with the one before it is enough to find any
                // difference among three values.
                if (previousColorChannel != colorChannelValue) {
                    colorChannelsEqual = false;
                }
                previousColorChannel = colorChannelValue;
            }
        }

        // For example, 1 0 0 has differing channels and stays color. 0.5 0.5 0.5 clears color, and
        // so do integer 1 and real 1.0, because they compare equal as doubles.
        if (!colorChannelsEqual) {
            executionEnvironment.getGraphicState().setColor(true);
        } else {
            // Equal channels are a gray level, which is not counted as color
            executionEnvironment.getGraphicState().setColor(false);
        }

        return index;
    }

    @Override
    public PSObjects doClone() {
        PSObjects psObj = new OperatorSetRgbColor();
        psObj.setAttribute(getAttribute());
        return psObj;
    }

}
