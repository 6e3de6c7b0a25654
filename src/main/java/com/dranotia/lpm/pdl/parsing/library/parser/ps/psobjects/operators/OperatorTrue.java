/*
 * Implements an executable operator that pushes a new boolean object holding true onto the operand
 * stack. It reads no operands, leaves the graphic state and parser data alone, and returns the
 * buffer position it was given, so execution continues right after the operator.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorTrue extends PSOperatorObject
{
    public OperatorTrue()
    {
        this.setType( PSObjectTypes.OPERATOR_TYPE );
        this.setAttribute( PSObjectAttribute.EXECUTABLE );
    }

    public int execute( ExecutionEnvironment executionEnvironment,
                        ParserData parserData,
                        MappedByteBuffer buffer,
                        int index,
                        int endPage )
    {
        // A new object is created on each call rather than shared, so each push places a distinct
        // instance on the stack.
        PSObjects psObj = new PSBooleanObject( true );
        executionEnvironment.getOperandStack().push( psObj );
        return index;
    }

    public PSObjects doClone()
    {
        /**
         * This will clone the actual object and the data also
         */
        PSObjects psObj = new OperatorTrue();
        psObj.setAttribute( this.getAttribute() );
        return psObj;
    }
}
