/*
 * Implements an executable operator that pops one object, runs it in place through its own execute
 * method, and then pushes a boolean false. The nested call receives the same environment, parser
 * data, buffer and end page. The position it returns becomes this operator's result, so bytes
 * consumed by the executed procedure are not scanned again. No outcome of the procedure is
 * inspected; the pushed value is false whatever happens.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorStopped extends PSOperatorObject
{

    /**
     * Sole Constructor
     */
    public OperatorStopped()
    {
        this.setType( PSObjectTypes.OPERATOR_TYPE );
        this.setAttribute( PSObjectAttribute.EXECUTABLE );
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject#execute(
     * com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment,
     * com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData, java.nio.MappedByteBuffer, int, int)
     */
    public int execute( ExecutionEnvironment executionEnvironment,
                        ParserData parserData,
                        MappedByteBuffer buffer,
                        int index,
                        int endPage )
    {

        int position = index;
        OperandStack os = executionEnvironment.getOperandStack();
        // When pop yields null nothing is run and the position stays at index, but false is still
        // pushed afterwards.
        PSObjects proc = os.pop();
        if ( null != proc )
        {
            position = proc.execute( executionEnvironment, parserData, buffer, position, endPage );
        }

        // Pushed after the procedure has run, so the boolean sits above anything the procedure
        // left on the stack.
        PSBooleanObject boolObj = new PSBooleanObject( false );
        os.push( boolObj );

        return position;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects#doClone()
     */
    public PSObjects doClone()
    {
        PSObjects o = new OperatorStopped();
        o.setAttribute( this.getAttribute() );
        return o;
    }
}
