/*
 * Implements an executable operator that the interpreter can look up and run but that does no
 * work: execute leaves the operand stack, graphic state and parser data untouched and returns the
 * buffer position it received.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorShowPage extends PSOperatorObject
{
    public OperatorShowPage()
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
        // Returning index as given makes the caller resume scanning exactly where it was, so no
        // input bytes are skipped.
        return index;
    }

    public PSObjects doClone()
    {
        /**
         * This will clone the actual object and the data also
         */
        PSObjects psObj = new OperatorShowPage();
        // Only the attribute is copied; the constructor sets the type, so a clone keeps whatever
        // executable or literal attribute this object carries.
        psObj.setAttribute( this.getAttribute() );
        return psObj;
    }
}
