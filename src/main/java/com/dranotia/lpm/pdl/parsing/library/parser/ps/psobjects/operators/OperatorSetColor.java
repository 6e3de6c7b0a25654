/*
 * Handles a generic color-setting operator whose operand count depends on the color space already
 * in the graphic state: one for gray, three for RGB, four for CMYK and none for any other space.
 * It pops those operands, sums and compares them, and then sets the state's color and white flags.
 * The color space itself is left unchanged, and the position is returned unchanged.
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

public class OperatorSetColor extends PSOperatorObject {

    private static final int DEVICE_RGB = 3;

    public OperatorSetColor() { // constructor
        setType(PSObjectTypes.OPERATOR_TYPE);
        setAttribute(PSObjectAttribute.EXECUTABLE);
    }

    @Override
    public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData,
            MappedByteBuffer buffer, int position, int endPage) {

        double colorValue = 0.0;
        GraphicState.PSColorSpaces colorSpace = executionEnvironment.getGraphicState().getColorSpace();
        int index = 0;
        double previousColorChannel = 0.0;
        boolean colorChannelsEqual = true;
        boolean isWhite = false;

        // Gray and CMYK: pop the topmost component without evaluating it
        switch (colorSpace) {
            case DEVICE_GRAY:
            case DEVICE_CMYK:
                // For gray, this pop is the only read, so the loop below never runs and gray never
                // counts as color. For CMYK, this pop drops black and the loop reads the other
                // three channels with i running from 1 to 3.
                executionEnvironment.getOperandStack().pop();
                index++;
                break;
            default:
                break;
        }

        // Pop the rest of the values (RGB or Gray or CMYK) and get the sum of values
        int tempColorValue = getColorValue(colorSpace);
        // Other color spaces map to 0, so nothing is popped and both flags end up false.
        if (tempColorValue > 0)
            for (int i = index; i < tempColorValue; i++) {

                double colorChannelValue = 0.0;
                PSObjects psObject = executionEnvironment.getOperandStack().pop();

                // A null pop returns before either flag is touched, so the graphic state keeps its
                // previous values.
                if (null == psObject)
                    return position;

                if (PSObjectTypes.INTEGER_TYPE == psObject.getType()) {
                    colorChannelValue = ((PSIntegerObject) psObject).getIntegerValue();
                    colorValue += colorChannelValue;
                    // isWhite is overwritten on each channel, so it reflects only the last one
                    // popped, which for RGB is red.
                    isWhite = colorChannelValue == 1.0;
                } else if (PSObjectTypes.REAL_TYPE == psObject.getType()) {
                    colorChannelValue = ((PSRealObject) psObject).getRealValue();
                    colorValue += colorChannelValue;
                    isWhite = colorChannelValue == 1.0;
                }

                // For CMYK, i starts at 1, so the first channel is compared against the initial
                // 0.0. The equality flag is only consulted for RGB.
                if (0 == i)
                    previousColorChannel = colorChannelValue;
                else {
                    if (previousColorChannel != colorChannelValue) {
                        colorChannelsEqual = false;
                    }
                    previousColorChannel = colorChannelValue;
                }
            }

        // CMYK counts as color when its sum is above zero, and RGB when its channels differ. For
        // example, RGB 0.2 0.5 0.2 is color. RGB 1 1 1 has equal channels with red at 1.0, so it
        // sets white instead. RGB 0.3 0.3 0.3 clears both flags.
        if (colorValue > 0.0 && 3 != getColorValue(colorSpace)
                || 3 == getColorValue(colorSpace) && !colorChannelsEqual) {
            executionEnvironment.getGraphicState().setColor(true);
            executionEnvironment.getGraphicState().setWhite(false);
        } else {
            if (isWhite) {
                executionEnvironment.getGraphicState().setWhite(true);
                executionEnvironment.getGraphicState().setColor(false);
            } else {
                executionEnvironment.getGraphicState().setColor(false);
                executionEnvironment.getGraphicState().setWhite(false);
            }
        }

        return position;
    }

    @Override
    public PSObjects doClone() {
        PSObjects psObj = new OperatorSetColor();
        psObj.setAttribute(getAttribute());
        return psObj;
    }

    /**
     * Maps a color space to the number of operands it takes; any space other than these three maps
     * to 0.
     */
    private int getColorValue(GraphicState.PSColorSpaces colorSpace) {
        switch (colorSpace) {
            case DEVICE_GRAY:
                return 1;
            case DEVICE_RGB:
                return 3;
            case DEVICE_CMYK:
                return 4;
            default:
                break;
        }
        return 0;
    }
}
