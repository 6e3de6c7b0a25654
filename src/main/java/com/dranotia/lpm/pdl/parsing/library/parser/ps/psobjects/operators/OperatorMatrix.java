/*
 * Implements the matrix operator: each call builds a fresh six-element array holding the identity
 * transformation [1 0 0 1 0 0], pushes it on the operand stack and returns the spool position
 * unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSArrayObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;
import java.util.LinkedList;

public class OperatorMatrix extends PSOperatorObject
{

    public OperatorMatrix()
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

        // A new list is built on every call, so each pushed matrix owns its own elements and a
        // later put into one array cannot alter another.
        LinkedList<PSObjects> matrixVector = new LinkedList<>();

        // Elements follow the order a b c d tx ty, so only the two diagonal scale entries are 1
        // and both translation entries are 0.
        matrixVector.addLast( new PSIntegerObject( 1 ) ); // 0, 0
        matrixVector.addLast( new PSIntegerObject( 0 ) );
        matrixVector.addLast( new PSIntegerObject( 0 ) );
        matrixVector.addLast( new PSIntegerObject( 1 ) ); // 1, 1
        matrixVector.addLast( new PSIntegerObject( 0 ) );
        matrixVector.addLast( new PSIntegerObject( 0 ) );

        PSArrayObject arrayObj = new PSArrayObject( matrixVector, false );

        executionEnvironment.getOperandStack().push( arrayObj );

        return position;
    }

    @Override
    public PSObjects doClone()
    {
        // Returns a new instance that carries only this object's attribute, since the operator
        // holds no other state.
        PSObjects psObj = new OperatorMatrix();
        psObj.setAttribute( getAttribute() );

        return psObj;
    }
}
