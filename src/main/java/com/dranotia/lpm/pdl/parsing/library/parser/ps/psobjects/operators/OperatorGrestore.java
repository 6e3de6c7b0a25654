package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.GraphicState;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

/**
 * Operator handler for the GRestore operator
 *
 */
public class OperatorGrestore extends PSOperatorObject
{

    public OperatorGrestore()
    {
        setType(PSObjects.PSObjectTypes.OPERATOR_TYPE);
        setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
    }

    /**
     * Operator - restore current graphic state instance from stack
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
        //get graphic state instance from stack (pop)
        GraphicState savedGstate = executionEnvironment.getGraphicStateStack().pop();
        if (null != savedGstate)
        {
            //set current execution environment graphic state
            executionEnvironment.setGraphicState(savedGstate);
        }
        //return current index
        return i;
    }

    @Override
    public PSObjects doClone()
    {
        PSObjects psObj = new OperatorGrestore();
        psObj.setAttribute(getAttribute());
        return psObj;
    }
}
