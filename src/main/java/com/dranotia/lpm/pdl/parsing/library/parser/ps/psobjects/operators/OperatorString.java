/*
 * Implements an executable operator that pops a length and pushes a new string object built from
 * an empty Java string and that length. An integer operand is required; any other type pushes the
 * name "typecheck" instead of a string. A null pop leaves the stack unchanged. The buffer position
 * is returned as received.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSStringObject;

import java.nio.MappedByteBuffer;

public class OperatorString extends PSOperatorObject
{
    public OperatorString()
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
        PSObjects stringLengthObject = executionEnvironment.getOperandStack().pop();
        // Null signals an empty operand stack; returning early avoids calling getType on null and
        // pushes nothing.
        if ( stringLengthObject == null )
        {
            return index;
        }
        if ( PSObjects.PSObjectTypes.INTEGER_TYPE == stringLengthObject.getType() )
        {
            // The length is passed on unchecked, so zero or negative values reach the
            // PSStringObject constructor as given; for an operand of 10 the pushed object is
            // created with empty content and length argument 10.
            int stringLength = ( ( PSIntegerObject ) stringLengthObject ).getIntegerValue();
            String newString = "";
            PSObjects newStringObject = new PSStringObject( newString, stringLength );
            executionEnvironment.getOperandStack().push( newStringObject );
        }
        else
        {
            // The rejected operand has already been popped and is not restored, so only the error
            // name remains on the stack in its place.
            PSNameObject errorObject = new PSNameObject( "typecheck" );
            executionEnvironment.getOperandStack().push( errorObject );
        }

        return index;
    }

    public PSObjects doClone()
    {
        /**
         * This will clone the actual object and the data also
         */
        PSObjects psObj = new OperatorString();
        psObj.setAttribute( this.getAttribute() );
        return psObj;
    }
}
