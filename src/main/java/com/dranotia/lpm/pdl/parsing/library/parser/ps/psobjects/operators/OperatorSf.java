/*
 * Defines an operator that does nothing when executed. It reads no operand, leaves the graphic
 * state alone and returns the position it was given.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorSf extends PSOperatorObject {

    public OperatorSf() { // constructor
        setType(PSObjectTypes.OPERATOR_TYPE);
        setAttribute(PSObjectAttribute.EXECUTABLE);
    }

    @Override
    public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData,
            MappedByteBuffer buffer, int index, int endPage) {
        return index;
    }

    @Override
    public PSObjects doClone() {
        // A clone is a fresh instance with the source's attribute copied; the type comes from the
        // constructor.
        PSObjects psObj = new OperatorSf();
        psObj.setAttribute(getAttribute());
        return psObj;
    }

}
