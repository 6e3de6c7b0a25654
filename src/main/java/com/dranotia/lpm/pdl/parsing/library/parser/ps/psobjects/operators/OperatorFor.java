/*
 * Implements the PostScript for loop on top of the interpreter's operand stack. It pops a
 * procedure, a limit, an increment and an initial value, and checks that all four are valid. It
 * then runs the procedure once for each control value, pushing that value as an integer before
 * each run. The job position is passed through every run of the procedure, so the index returned
 * is wherever the last run left it. A shared early-exit flag can stop the loop, and it is cleared
 * once the operator finishes.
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

/**
 * Operator handler for the for operator
 *
 */
public class OperatorFor extends PSOperatorObject
{

    /**
     * Creates an executable operator object, so running this object performs the loop.
     */
    public OperatorFor()
    {
        setType(PSObjectTypes.OPERATOR_TYPE);
        setAttribute(PSObjectAttribute.EXECUTABLE);
    }

    /**
     * Operator - for loop
     *
     * @param executionEnvironment Execution environment(dictionary and operand stacks)
     * @param parserData ParserData Object
     * @param job PJL file buffer
     * @param i Current operand's index in a job
     * @param endPage Last position in a job buffer
     * @return A new current position in a file buffer
     */
    public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer job, int i, int endPage)
    {

        // Starts at the incoming index and is replaced by each procedure run's result, so any
        // bytes a run consumes are carried into the next run.
        int position = i;
        // Pops in stack order, so the topmost operand is the procedure, then the limit, then the
        // increment, with the initial value deepest.
        PSObjects procObject = executionEnvironment.getOperandStack().pop();
        PSObjects limitObject = executionEnvironment.getOperandStack().pop();
        PSObjects incrementObject = executionEnvironment.getOperandStack().pop();
        PSObjects initialObject = executionEnvironment.getOperandStack().pop();

        // If any check fails, all four popped operands are dropped, nothing is pushed, and the
        // original index is returned.
        if ((null != procObject) &&
                (null != limitObject) &&
                (null != incrementObject) &&
                (null != initialObject) &&
                (PSObjectTypes.ARRAY_TYPE == procObject.getType()) &&
                (PSObjectAttribute.EXECUTABLE == procObject.getAttribute()) &&
                ((PSObjectTypes.INTEGER_TYPE == limitObject.getType()) || (PSObjectTypes.REAL_TYPE == limitObject.getType())) &&
                ((PSObjectTypes.INTEGER_TYPE == incrementObject.getType()) || (PSObjectTypes.REAL_TYPE == incrementObject.getType())) &&
                ((PSObjectTypes.INTEGER_TYPE == initialObject.getType()) || (PSObjectTypes.REAL_TYPE == initialObject.getType())))
        {
            PSArrayObject procedure = (PSArrayObject) procObject;
            // All three numbers are widened to double, so integer and real operands can be mixed
            // freely.
            double limit = getNumberFromPSObject(limitObject);
            double increment = getNumberFromPSObject(incrementObject);
            double initial = getNumberFromPSObject(initialObject);

            // A zero increment, or a limit on the wrong side of the initial value, matches neither
            // branch, so the procedure never runs.
            if (limit >= initial && increment > 0)
            {
                // Example: with initial 1, increment 2 and limit 7, x takes 1, 3, 5, 7. The loop
                // also stops as soon as a run sets the early-exit flag.
                for (double x = initial; x <= limit && !executionEnvironment.getEarlyExit(); x += increment)
                {
                    // The control value is truncated to int before it is pushed, so initial 0,
                    // increment 0.5 and limit 1 push 0, 0, 1.
                    PSIntegerObject intObject = new PSIntegerObject((int) x);
                    executionEnvironment.getOperandStack().push(intObject);
                    // The ascending branch runs the result of clone() on each pass rather than the
                    // procedure object itself.
                    PSObjects test = procedure.clone();
                    position = test.execute(executionEnvironment, parserData, job, position, endPage);
                }
            }
            else if (limit <= initial && increment < 0)
            {
                // Example: with initial 5, increment -2 and limit 0, x takes 5, 3, 1.
                for (double x = initial; x >= limit && !executionEnvironment.getEarlyExit(); x += increment)
                {
                    PSIntegerObject intObject = new PSIntegerObject((int) x);
                    executionEnvironment.getOperandStack().push(intObject);
                    position = procedure.execute(executionEnvironment, parserData, job, position, endPage);
                }
            }
            // Clearing the flag here means an exit raised inside this loop does not also end an
            // enclosing loop. The flag is cleared even when no iteration ran.
            executionEnvironment.setEarlyExit(false);
        }
        return position;
    }

    /**
     * Returns 0 for any non-numeric type. execute only calls this after its type check.
     */
    private double getNumberFromPSObject(PSObjects psObj)
    {
        double returnValue = 0;

        if (PSObjectTypes.INTEGER_TYPE == psObj.getType())
        {
            returnValue = ((PSIntegerObject) psObj).getIntegerValue();
        }
        else if (PSObjectTypes.REAL_TYPE == psObj.getType())
        {
            returnValue = ((PSRealObject) psObj).getRealValue();
        }
        return returnValue;
    }

    /**
     * The copy is a new instance that carries over this operator's attribute.
     */
    public PSObjects doClone()
    {
        PSObjects psObj = new OperatorFor();
        psObj.setAttribute(getAttribute());
        return psObj;
    }
}
