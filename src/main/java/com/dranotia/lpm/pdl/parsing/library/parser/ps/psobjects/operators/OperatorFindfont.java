package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.Dictionary;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSStringObject;

import java.nio.MappedByteBuffer;

/**
 * Operator handler for the findfont operator
 *
 */
public class OperatorFindfont extends PSOperatorObject
{

    public OperatorFindfont()
    {
        setType(PSObjects.PSObjectTypes.OPERATOR_TYPE);
        setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
    }

    /**
     * Operator - Find font in font dictionary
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
        //get key from operand stack
        PSObjects keyObject = executionEnvironment.getOperandStack().pop();

        if( (null != keyObject) && ((PSObjects.PSObjectTypes.STRING_TYPE == keyObject.getType()) || (PSObjects.PSObjectTypes.NAME_TYPE == keyObject.getType())) )
        {
            //get font dictionary
            Dictionary fontDirectory = executionEnvironment.getDictionaryStack().getFontDirectory();
            String keyValue;
            //get key value
            if (PSObjects.PSObjectTypes.STRING_TYPE == keyObject.getType())
            {
                keyValue = ((PSStringObject) keyObject).getstring();
            }
            else
            {
                keyValue = ((PSNameObject) keyObject).getObjectName();
            }
            //find value by key
            PSObjects valueObject = fontDirectory.get(keyValue);

            //if value has been found, push it to operand stack
            if (null != valueObject)
            {
                executionEnvironment.getOperandStack().push(valueObject);
            }

        }
        //return index to the next operand
        return i;
    }

    public PSObjects doClone()
    {
        PSObjects psObj = new OperatorFindfont();
        psObj.setAttribute(getAttribute());
        return psObj;
    }
}
