/*
 * Implements an executable operator that pushes the system dictionary, taken from the execution
 * environment's dictionary stack, onto the operand stack wrapped in a new PSDictionaryObject. It
 * consumes no operands and reads no input, so the returned position equals the one passed in.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.Dictionary;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorSystemdict extends PSOperatorObject
{
    public OperatorSystemdict()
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
        Dictionary systemDict = executionEnvironment.getDictionaryStack().getSystemDictionary();
        // A fresh wrapper object is created on every call from the Dictionary that the dictionary
        // stack returns, so repeated calls push distinct wrapper objects.
        PSDictionaryObject psObj = new PSDictionaryObject( systemDict );
        executionEnvironment.getOperandStack().push( psObj );
        return index;
    }

    public PSObjects doClone()
    {
        /**
         * This will clone the actual object and the data also
         */
        PSObjects psObj = new OperatorSystemdict();
        psObj.setAttribute( this.getAttribute() );
        return psObj;
    }
}
