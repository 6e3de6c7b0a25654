/*
 * Implements an executable operator that only adjusts the operand stack: it pops the top object,
 * drops it if it is an array and otherwise pushes it back. No coordinates are computed, and the
 * graphic state is neither read nor changed.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorTransform extends PSOperatorObject
{
    public OperatorTransform()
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
        PSObjects firstObject = executionEnvironment.getOperandStack().pop();
        if ( null == firstObject )
        {
            // With nothing to pop, the method returns 0 as the next position instead of the index
            // it was given.
            return 0;
        }
        else if ( PSObjectTypes.ARRAY_TYPE != firstObject.getType() )
        {
            // A non-array operand goes back unchanged, leaving the stack exactly as it was before
            // the call.
            executionEnvironment.getOperandStack().push( firstObject );
        }
        else
        {
            // ignore
        }
        return index;
    }

    public PSObjects doClone()
    {
        /**
         * This will clone the actual object and the data also
         */
        PSObjects psObj = new OperatorTransform();
        psObj.setAttribute( this.getAttribute() );
        return psObj;
    }
}
