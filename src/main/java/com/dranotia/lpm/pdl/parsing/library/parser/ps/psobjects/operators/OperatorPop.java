/*
 * Implements pop: discards the top of the operand stack and returns the spool position unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorPop extends PSOperatorObject
{

    public OperatorPop()
    {
        setType(PSObjects.PSObjectTypes.OPERATOR_TYPE);
        setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
    }

    @Override
    public int execute( ExecutionEnvironment executionEnvironment,
                        ParserData parserData,
                        MappedByteBuffer spoolFile,
                        int position,
                        int pageInJob )
    {

        // The removed object is ignored, so this operator never pushes anything, whatever the pop
        // returns.
        executionEnvironment.getOperandStack().pop();

        return position;
    }

    @Override
    public PSObjects doClone()
    {
        PSObjects psObj = new OperatorPop();
        psObj.setAttribute( getAttribute() );

        return psObj;
    }

}
