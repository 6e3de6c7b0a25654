/*
 * Runs a procedure repeatedly for the loop operator. execute pops a procedure array from the
 * operand stack and executes it again and again, passing the spool-file position returned by each
 * pass into the next pass. Iteration stops when the shared early-exit flag on the execution
 * environment is set, or after 1000 passes. The flag is then cleared.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSArrayObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSRealObject;

import java.nio.MappedByteBuffer;

public class OperatorLoop extends PSOperatorObject
{

    /**
     * Tags the object as an executable operator; doClone later copies only this attribute onto a
     * fresh instance, since the operator carries no other state.
     */
    public OperatorLoop()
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

        // The popped operand is consumed whatever its type, so a null or non-array value leaves
        // nothing on the stack and runs nothing.
        PSObjects procObject = executionEnvironment.getOperandStack().pop();

        if( null != procObject ) {
            if( PSObjects.PSObjectTypes.ARRAY_TYPE == procObject.getType() ) {
                PSArrayObject procedure = (PSArrayObject) procObject;

                int loopCounter = 0;
                // The do-while runs the body at least once before the flag is checked, so a
                // procedure that sets early exit on its first pass still executes once. The
                // counter stops a procedure that never sets it: after passes 1 through 1000,
                // loopCounter equals 1000 and the condition fails.
                do
                {
                    position = procedure.execute( executionEnvironment, parserData, spoolFile, position, pageInJob );
                    loopCounter++;
                }
                while( ( false == executionEnvironment.getEarlyExit() ) && loopCounter < 1000 );

                // Clearing the flag here keeps an exit from this loop from also stopping whatever
                // executes after it, because the flag lives on the shared environment.
                executionEnvironment.setEarlyExit( false );
            }
        }

        return position;
    }

    @Override
    public PSObjects doClone()
    {
        PSObjects psObj = new OperatorLoop();
        psObj.setAttribute( getAttribute() );

        return psObj;
    }

    private double getNumberFromPSObject( PSObjects psObj )
    {
        double returnValue = 0;

        if( PSObjects.PSObjectTypes.INTEGER_TYPE == psObj.getType() ) {
            PSIntegerObject i = (PSIntegerObject) psObj;
            returnValue = i.getIntegerValue();
        } else if( PSObjects.PSObjectTypes.REAL_TYPE == psObj.getType() ) {
            PSRealObject r = (PSRealObject) psObj;
            returnValue = r.getRealValue();
        }

        return returnValue;
    }
}
