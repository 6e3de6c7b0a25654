/*
 * Implements an executable operator that pushes the user dictionary, obtained from the execution
 * environment's dictionary stack, onto the operand stack inside a new PSDictionaryObject. It has
 * the same shape as the system dictionary operator: no operands are consumed, no buffer bytes are
 * read, and the incoming position is returned unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.Dictionary;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

/**
 * OperatorUserdict
 * 
 */
public class OperatorUserdict extends PSOperatorObject
{
    /**
     * Single Constructor
     */
    public OperatorUserdict()
    {
        this.setType( PSObjectTypes.OPERATOR_TYPE );
        this.setAttribute( PSObjectAttribute.EXECUTABLE );
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject#execute(com.
     * dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment,com.dranotia.lpm.pdl.parsing.library.parser.
     * jobparser.ParserData,java.nio.MappedByteBuffer,int,int)
     */
    public int execute( ExecutionEnvironment executionEnvironment,
                        ParserData parserData,
                        MappedByteBuffer buffer,
                        int index,
                        int endPage )
    {
        Dictionary userDict = executionEnvironment.getDictionaryStack().getUserDictionary();
        // A new wrapper is built on every call, so two executions push two distinct objects, each
        // made from what getUserDictionary() returns at that moment.
        PSDictionaryObject psObj = new PSDictionaryObject( userDict );
        executionEnvironment.getOperandStack().push( psObj );
        return index;
    }

    /**
     * This will clone the actual object and the data also
     */
    public PSObjects doClone()
    {
        PSObjects psObj = new OperatorUserdict();
        // Only the attribute is carried over; the constructor resets the type to the operator
        // type, so a clone behaves like the original when executed.
        psObj.setAttribute( this.getAttribute() );
        return psObj;
    }
}
