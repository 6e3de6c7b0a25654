/*
 * Implements ne: pops two operands and pushes a boolean that is true when they differ. Names
 * compare by name text and strings by content. Integers and reals compare by numeric value after
 * both are widened to double. Dictionaries and arrays compare by identity of the underlying
 * container. The spool position passes through unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSArrayObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSRealObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSStringObject;

import java.nio.MappedByteBuffer;

public class OperatorNe extends PSOperatorObject
{

    public OperatorNe()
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

        // o2 is the top of the stack and o1 the operand below it; both are removed before any type
        // is examined.
        PSObjects o2 = executionEnvironment.getOperandStack().pop();
        PSObjects o1 = executionEnvironment.getOperandStack().pop();

        // If either pop yields null, both operands are dropped and no result is pushed.
        if( ( null != o1 ) && ( null != o2 ) ) {
            PSObjects.PSObjectTypes type2 = o2.getType();
            PSObjects.PSObjectTypes type1 = o1.getType();

            // Type pairs are tried in this order. A pair that matches none of them, such as two
            // booleans or a name against a string, consumes both operands and pushes nothing.
            if( ( PSObjects.PSObjectTypes.NAME_TYPE == type2 ) && ( PSObjects.PSObjectTypes.NAME_TYPE == type1 ) ) {
                PSNameObject s2 = (PSNameObject) o2;
                PSNameObject s1 = (PSNameObject) o1;
                // Names compare by their text with String.equals, so two distinct name objects
                // with the same spelling are equal and the result is false.
                boolean b = !( s1.getObjectName().equals( s2.getObjectName() ) );
                PSObjects resultObject = new PSBooleanObject( b );
                executionEnvironment.getOperandStack().push( resultObject );
            } else if( ( PSObjects.PSObjectTypes.STRING_TYPE == type2 ) && ( PSObjects.PSObjectTypes.STRING_TYPE == type1 ) ) {
                PSStringObject s2 = (PSStringObject) o2;
                PSStringObject s1 = (PSStringObject) o1;
                // Strings compare by the content returned from getstring, not by object identity,
                // unlike the dictionary and array branches below.
                boolean b = !( s1.getstring().equals( s2.getstring() ) );
                PSObjects resultObject = new PSBooleanObject( b );
                executionEnvironment.getOperandStack().push( resultObject );
            } else if( ( PSObjects.PSObjectTypes.INTEGER_TYPE == type2 ) || ( PSObjects.PSObjectTypes.REAL_TYPE == type2 ) ) {
                if( ( PSObjects.PSObjectTypes.INTEGER_TYPE == type1 ) || ( PSObjects.PSObjectTypes.REAL_TYPE == type1 ) ) {
                    // Both sides are widened to double, so mixed types compare by value: integer 3
                    // against real 3.0 gives equal values and pushes false, while 3 against 3.5
                    // pushes true.
                    double v2 = 0;
                    double v1 = 0;

                    if( PSObjects.PSObjectTypes.REAL_TYPE == type2 ) {
                        PSRealObject r = (PSRealObject) o2;
                        v2 = r.getRealValue();
                    } else if( PSObjects.PSObjectTypes.INTEGER_TYPE == type2 ) {
                        PSIntegerObject i = (PSIntegerObject) o2;
                        v2 = i.getIntegerValue();
                    }

                    if( PSObjects.PSObjectTypes.REAL_TYPE == type1 ) {
                        PSRealObject r = (PSRealObject) o1;
                        v1 = r.getRealValue();
                    } else if( PSObjects.PSObjectTypes.INTEGER_TYPE == type1 ) {
                        PSIntegerObject i = (PSIntegerObject) o1;
                        v1 = i.getIntegerValue();
                    }

                    boolean b = v2 != v1;
                    PSObjects resultObject = new PSBooleanObject( b );
                    executionEnvironment.getOperandStack().push( resultObject );
                }
            } else if( ( PSObjects.PSObjectTypes.DICT_TYPE == type2 ) && ( PSObjects.PSObjectTypes.DICT_TYPE == type1 ) ) {
                // if two dictionaries have the same contents but not the same identity, they are considered unequal
                boolean b = ( (PSDictionaryObject) o2 ).getDictionaryValue() != ( (PSDictionaryObject) o1 ).getDictionaryValue();
                PSObjects resultObject = new PSBooleanObject( b );
                executionEnvironment.getOperandStack().push( resultObject );
            } else if( ( PSObjects.PSObjectTypes.ARRAY_TYPE == type2 ) && ( PSObjects.PSObjectTypes.ARRAY_TYPE == type1 ) ) {
                // if two arrays have the same contents but not the same identity, they are considered unequal
                boolean b = ( (PSArrayObject) o2 ).getValue() != ( (PSArrayObject) o1 ).getValue();
                PSObjects resultObject = new PSBooleanObject( b );
                executionEnvironment.getOperandStack().push( resultObject );
            }
        }

        return position;
    }

    @Override
    public PSObjects doClone()
    {
        PSObjects psObj = new OperatorNe();
        psObj.setAttribute( getAttribute() );

        return psObj;
    }

    private double getNumberFromPSObject( PSObjects psObj )
    {
        double returnValue = 0;

        if( PSObjects.PSObjectTypes.INTEGER_TYPE == psObj.getType() ) {
            PSIntegerObject i = (PSIntegerObject) psObj;
            returnValue = i.getIntegerValue();
        } else if( PSObjects.PSObjectTypes.REAL_TYPE == psObj.getType() ) {
            PSRealObject r = (PSRealObject) psObj;
            returnValue = r.getRealValue();
        }

        return returnValue;
    }
}
