/*
 * Handles a color-space operator by popping one operand. When the operand is a name, it sets the
 * graphic state's color space to gray, RGB or CMYK. Arrays, and names that match none of these,
 * leave the color space as it was. Any other operand type gets a "typecheck" name pushed in its
 * place, and the position is returned unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.GraphicState;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorSetColorSpace extends PSOperatorObject {

    public OperatorSetColorSpace() { // constructor
        setType(PSObjectTypes.OPERATOR_TYPE);
        setAttribute(PSObjectAttribute.EXECUTABLE);
    }

    @Override
    public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData,
            MappedByteBuffer buffer, int index, int endPage) {

        // Exactly one operand is consumed, whatever its type.
        PSObjects psObject = executionEnvironment.getOperandStack().pop();

        if (null == psObject) {
            return index;
        }

        if (PSObjectTypes.NAME_TYPE == psObject.getType()) {
            String colorSpaceName = ((PSNameObject) psObject).getObjectName();

            // Names are matched by substring and tested in this order, so a name containing both
            // "DeviceGray" and "DeviceRGB" selects gray.
            if (colorSpaceName.contains("DeviceGray")) {
                executionEnvironment.getGraphicState().setColorSpace(GraphicState.PSColorSpaces.DEVICE_GRAY);
            } else if (colorSpaceName.contains("DeviceRGB")) {
                executionEnvironment.getGraphicState().setColorSpace(GraphicState.PSColorSpaces.DEVICE_RGB);
            } else if (colorSpaceName.contains("DeviceCMYK")) {
                executionEnvironment.getGraphicState().setColorSpace(GraphicState.PSColorSpaces.DEVICE_CMYK);
            } else if (colorSpaceName.contains("Pattern")) {
                // do nothing
            }
        }
        // Color space arrays are accepted without changing the color space
        else if (PSObjectTypes.ARRAY_TYPE != psObject.getType()) {
            // The popped operand is not pushed back; only the error name takes its place.
            PSObjects errorObject = new PSNameObject("typecheck");
            executionEnvironment.getOperandStack().push(errorObject);
        }

        return index;
    }

    @Override
    public PSObjects doClone() {
        // Only the attribute is copied, because the constructor already sets the operator type.
        PSObjects psObj = new OperatorSetColorSpace();
        psObj.setAttribute(getAttribute());
        return psObj;
    }

}
