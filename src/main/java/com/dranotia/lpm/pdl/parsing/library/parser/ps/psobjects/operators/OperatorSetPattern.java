/*
 * Handles the pattern-setting operator by marking the graphic state as color without reading or
 * popping any operand. The position is returned unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorSetPattern extends PSOperatorObject {

    public OperatorSetPattern() { // constructor
        setType(PSObjectTypes.OPERATOR_TYPE);
        setAttribute(PSObjectAttribute.EXECUTABLE);
    }

    @Override
    public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData,
            MappedByteBuffer buffer, int index, int endPage) {

        // A pattern is always treated as color; the operand stack is left untouched

        executionEnvironment.getGraphicState().setColor(true);
        return index;
    }

    @Override
    public PSObjects doClone() {
        // The clone is a fresh instance with the source's attribute copied; its type comes from
        // the constructor.
        PSObjects psObj = new OperatorSetPattern();
        psObj.setAttribute(getAttribute());
        return psObj;
    }

}
