/*
 * Implements an executable operator that pops two numbers and pushes their difference, subtracting
 * the first popped (top) value from the second (deeper) one. Two integers give an integer result;
 * any mix of integer and real gives a real computed in double precision. If either operand is not
 * numeric, both are pushed back in their original order. If either pop returns null nothing is
 * pushed, so a single operand on the stack is consumed and not restored. getNumberFromPSObject
 * converts operands to double for both numeric branches.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSRealObject;

import java.nio.MappedByteBuffer;

public class OperatorSub extends PSOperatorObject
{
    public OperatorSub()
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
        // The top of the stack is the subtrahend: with 7 pushed and then 3, firstObject is 3,
        // secondObject is 7 and the result is 4.
        PSObjects firstObject = executionEnvironment.getOperandStack().pop();
        PSObjects secondObject = executionEnvironment.getOperandStack().pop();

        if ( ( null != firstObject ) && ( null != secondObject ) )
        {
            if ( ( PSObjectTypes.INTEGER_TYPE == firstObject.getType() )
                            && ( PSObjectTypes.INTEGER_TYPE == secondObject.getType() ) )
            {
                int a = ( int ) getNumberFromPSObject( secondObject );
                int b = ( int ) getNumberFromPSObject( firstObject );
                // Integer subtraction wraps on overflow; the casts from double are exact because
                // each value started as an int.
                int result = a - b;
                PSIntegerObject integerObject = new PSIntegerObject( result );
                executionEnvironment.getOperandStack().push( integerObject );
            }
            else if ( ( PSObjectTypes.INTEGER_TYPE == firstObject.getType() ) || ( PSObjectTypes.REAL_TYPE == firstObject.getType() ) )
            {
                if ( ( PSObjectTypes.INTEGER_TYPE == secondObject.getType() ) || ( PSObjectTypes.REAL_TYPE == secondObject.getType() ) )
                {
                    double a = getNumberFromPSObject( secondObject );
                    double b = getNumberFromPSObject( firstObject );
                    double result = a - b;
                    // Example: 5 pushed and then 2.5 gives first 2.5, second 5 and the real 2.5,
                    // even though one operand was an integer.
                    PSRealObject realObject = new PSRealObject( result );
                    executionEnvironment.getOperandStack().push( realObject );
                }
                else
                {
                    // Pushing secondObject before firstObject restores the original stack order,
                    // so later operators find the operands where they were.
                    executionEnvironment.getOperandStack().push( secondObject );
                    executionEnvironment.getOperandStack().push( firstObject );
                }
            }
            else
            {
                executionEnvironment.getOperandStack().push( secondObject );
                executionEnvironment.getOperandStack().push( firstObject );
            }
        }
        return index;
    }

    public PSObjects doClone()
    {
        /**
         * This will clone the actual object and the data also
         */
        PSObjects psObj = new OperatorSub();
        psObj.setAttribute( this.getAttribute() );
        return psObj;
    }

    /**
     * Extracts a double value from the integer or real object
     * 
     * @param psObj PSObjects impl that contains a number (real or int types only)
     * @return double value
     */
    private double getNumberFromPSObject( PSObjects psObj )
    {
        // Any other type would yield 0, but both callers pass only operands already checked to be
        // integer or real.
        double returnValue = 0;
        if ( PSObjectTypes.INTEGER_TYPE == psObj.getType() )
        {
            returnValue = ( ( PSIntegerObject ) psObj ).getIntegerValue();
        }
        else if ( PSObjectTypes.REAL_TYPE == psObj.getType() )
        {
            returnValue = ( ( PSRealObject ) psObj ).getRealValue();
        }
        return returnValue;
    }
}
