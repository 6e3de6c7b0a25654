/*
 * Implements not: pops one operand and pushes its logical negation for a boolean or its bitwise
 * complement for an integer. Any other type is pushed back unchanged, so the stack keeps its
 * depth. A null pop leaves nothing pushed.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorNot extends PSOperatorObject
{

    public OperatorNot()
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

        PSObjects poppedObject = executionEnvironment.getOperandStack().pop();

        if( null != poppedObject ) {
            if( PSObjects.PSObjectTypes.BOOLEAN_TYPE == poppedObject.getType() ) {
                boolean booleanValue = ( (PSBooleanObject) poppedObject ).getBooleanValue();
                PSBooleanObject resultObject = new PSBooleanObject( !booleanValue );
                executionEnvironment.getOperandStack().push( resultObject );
            } else if( PSObjects.PSObjectTypes.INTEGER_TYPE == poppedObject.getType() ) {
                // The complement flips every bit of the two's-complement value, so 5 becomes -6
                // and 0 becomes -1, rather than a 0 or 1 result.
                int intValue = ( (PSIntegerObject) poppedObject ).getIntegerValue();
                PSIntegerObject resultObject = new PSIntegerObject( ~intValue );
                executionEnvironment.getOperandStack().push( resultObject );
            } else {
                // Restoring the operand leaves the stack as it was before the call for types this
                // operator does not handle.
                executionEnvironment.getOperandStack().push( poppedObject );
            }
        }

        return position;
    }

    @Override
    public PSObjects doClone()
    {
        PSObjects psObj = new OperatorNot();
        psObj.setAttribute( getAttribute() );

        return psObj;
    }

}
