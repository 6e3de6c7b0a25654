/*
 * Implements an executable operator that pops one object and pushes a literal name describing its
 * type. The switch maps each listed PSObjectTypes constant to a fixed string, such as
 * "integertype" for an integer or "graphicsStatetype" for a graphics state. A type with no case
 * reaches default and yields a name built from the empty string. When pop returns null, nothing is
 * pushed and the stack is left as it was.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorType extends PSOperatorObject
{
    public OperatorType()
    {
        this.setType( PSObjectTypes.OPERATOR_TYPE );
        this.setAttribute( PSObjectAttribute.EXECUTABLE );
    }

    public int execute( ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer buffer, int index, int endPage )
    {
        PSObjects o = executionEnvironment.getOperandStack().pop();
        if ( o != null )
        {
            // The switch names the enum constants directly, so a constant added to PSObjectTypes
            // needs a matching case here or its objects report an empty name.
            PSObjects.PSObjectTypes objectType = o.getType();
            String objectTypeAsString = "";
            switch ( objectType )
            {
            case ARRAY_TYPE :
                objectTypeAsString = "arraytype";
                break;
            case BOOLEAN_TYPE :
                objectTypeAsString = "booleantype";
                break;
            case DICT_TYPE :
                objectTypeAsString = "dicttype";
                break;
            case FILE_TYPE :
                objectTypeAsString = "filetype";
                break;
            case FONT_TYPE :
                objectTypeAsString = "fonttype";
                break;
            // This label is spelled "graphicsStatetype", unlike the pattern the other cases
            // follow, so any code comparing type names must use this exact text.
            case GSTATE_TYPE :
                objectTypeAsString = "graphicsStatetype";
                break;
            case INTEGER_TYPE :
                objectTypeAsString = "integertype";
                break;
            case MARK_TYPE :
                objectTypeAsString = "marktype";
                break;
            case NAME_TYPE :
                objectTypeAsString = "nametype";
                break;
            case NULL_TYPE :
                objectTypeAsString = "nulltype";
                break;
            case OPERATOR_TYPE :
                objectTypeAsString = "operatortype";
                break;
            case PACKEDARRAY_TYPE :
                objectTypeAsString = "packedarraytype";
                break;
            case REAL_TYPE :
                objectTypeAsString = "realtype";
                break;
            case SAVE_TYPE :
                objectTypeAsString = "savetype";
                break;
            case STRING_TYPE :
                objectTypeAsString = "stringtype";
                break;
            default :
                break;
            }
            PSNameObject nameObject = new PSNameObject( objectTypeAsString );
            // Marking the name literal makes later execution treat it as data rather than look it
            // up; for example, an integer 5 becomes the literal name integertype.
            nameObject.setAttribute( PSObjectAttribute.LITERAL );
            executionEnvironment.getOperandStack().push( nameObject );
        }
        return index;
    }

    public PSObjects doClone()
    {
        PSObjects o = new OperatorType();
        o.setAttribute( this.getAttribute() );
        return o;
    }
}
