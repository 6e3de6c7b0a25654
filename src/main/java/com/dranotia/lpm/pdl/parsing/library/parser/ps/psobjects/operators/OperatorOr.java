/*
 * Implements or: pops two operands and pushes the logical or of two booleans or the bitwise or of
 * two integers. When the pair matches neither case, both operands are pushed back in their
 * original order, so the stack is left as before. If only one pop yields a value, that value alone
 * is restored.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorOr extends PSOperatorObject
{

    public OperatorOr()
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

        // A is the former top of stack and B the operand beneath it; or is commutative, so the
        // order matters only when the operands are restored.
        PSObjects poppedObjectA = executionEnvironment.getOperandStack().pop();
        PSObjects poppedObjectB = executionEnvironment.getOperandStack().pop();

        if( ( null != poppedObjectA ) && ( null != poppedObjectB ) ) {
            if( ( PSObjects.PSObjectTypes.BOOLEAN_TYPE == poppedObjectA.getType() ) && ( PSObjects.PSObjectTypes.BOOLEAN_TYPE == poppedObjectB.getType() ) ) {
                boolean booleanValueA = ( (PSBooleanObject) poppedObjectA ).getBooleanValue();
                boolean booleanValueB = ( (PSBooleanObject) poppedObjectB ).getBooleanValue();

                // Both values are already plain booleans, so the non-short-circuit | gives the
                // same result as ||.
                PSBooleanObject resultObject = new PSBooleanObject( booleanValueA | booleanValueB );
                executionEnvironment.getOperandStack().push( resultObject );
            } else if( ( PSObjects.PSObjectTypes.INTEGER_TYPE == poppedObjectA.getType() ) && ( PSObjects.PSObjectTypes.INTEGER_TYPE == poppedObjectB.getType() ) ) {
                int intValueA = ( (PSIntegerObject) poppedObjectA ).getIntegerValue();
                int intValueB = ( (PSIntegerObject) poppedObjectB ).getIntegerValue();

                // Integers combine bit by bit: 12 | 5 is binary 1100 | 0101 = 1101, so 13 is
                // pushed.
                PSIntegerObject resultObject = new PSIntegerObject( intValueA | intValueB );
                executionEnvironment.getOperandStack().push( resultObject );
            } else {
                // B goes back first so that A ends on top again, matching the order before the two
                // pops.
                executionEnvironment.getOperandStack().push( poppedObjectB );
                executionEnvironment.getOperandStack().push( poppedObjectA );
            }
        } else if( ( null != poppedObjectB ) || ( null != poppedObjectA ) ) {
            if( null != poppedObjectB ) {
                executionEnvironment.getOperandStack().push( poppedObjectB );
            }
            if( null != poppedObjectA ) {
                executionEnvironment.getOperandStack().push( poppedObjectA );
            }
        }

        return position;
    }

    @Override
    public PSObjects doClone()
    {
        PSObjects psObj = new OperatorOr();
        psObj.setAttribute( getAttribute() );

        return psObj;
    }

}
