package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.Dictionary;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

/**
 * Operator handler for the globaldict operator
 *
 */
public class OperatorGlobaldict extends PSOperatorObject
{

    public OperatorGlobaldict()
    {
        setType(PSObjects.PSObjectTypes.OPERATOR_TYPE);
        setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
    }

    /**
     * Operator - retrieve global dictionary from dictionary stack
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
        //get global dictionary from dictionary stack
        Dictionary globalDict = executionEnvironment.getDictionaryStack().getGlobalDictionary();
        //wrap it into PSDictionaryObject
        PSDictionaryObject psObj = new PSDictionaryObject(globalDict);
        //push dictionary object on operand stack
        executionEnvironment.getOperandStack().push(psObj);
        //return index to the next operand
        return i;
    }

    @Override
    public PSObjects doClone()
    {
        PSObjects psObj = new OperatorGlobaldict();
        psObj.setAttribute(getAttribute());
        return psObj;
    }
}
