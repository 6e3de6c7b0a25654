/*
 * Records the page color mode each time this show operator executes; no operands are popped, and
 * the returned position equals the one passed in.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorYShow extends PSOperatorObject {
    public OperatorYShow() {
        setType(PSObjectTypes.OPERATOR_TYPE);
      setAttribute(PSObjectAttribute.EXECUTABLE);
    }

    @Override
    public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData,  MappedByteBuffer buffer, int index, int endPage) {
        // Color wins over Mono: a true color flag sets "Color", and a false flag writes "Mono"
        // only while the page is not yet "Color". A page with any colored text therefore stays
        // Color.
        if (executionEnvironment.getGraphicState().getColor() ) {
            parserData.getPageInfo().setPageColorMode("Color");
        } else {
            if (!parserData.getPageInfo().getPageColorMode().equals("Color")) {
                parserData.getPageInfo().setPageColorMode("Mono");
            }
        }
        return index;
    }

    @Override
    public PSObjects doClone() {
        PSObjects psObj = new OperatorYShow();

        psObj.setAttribute(getAttribute());

        return psObj;
    }
}
