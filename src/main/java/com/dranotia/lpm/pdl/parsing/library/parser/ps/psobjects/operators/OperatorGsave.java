package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

/**
 * Operator handler for the GSave operator
 *
 */
public class OperatorGsave extends PSOperatorObject
{

    public OperatorGsave()
    {
        setType(PSObjects.PSObjectTypes.OPERATOR_TYPE);
        setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
    }

    /**
     * Operator - save current graphic state instance to stack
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
        //saving the graphic state by push it to graphic state stack
        executionEnvironment.getGraphicStateStack().push(executionEnvironment.getGraphicState());
        //returning current index
        return i;
    }

    @Override
    public PSObjects doClone()
    {
        PSObjects psObj = new OperatorGsave();
        psObj.setAttribute(getAttribute());
        return psObj;
    }
}
