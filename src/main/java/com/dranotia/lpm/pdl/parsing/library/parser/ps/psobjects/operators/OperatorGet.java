/*
 * Implements the PostScript get operator. It pops a key or index from the top of the stack and the
 * container below it. For a dictionary, it looks up the name or string key. For an array, it
 * fetches the element at an integer index. For a string, it reads the character code at an integer
 * index. A found value is pushed, while a missing key or out-of-range index pushes nothing and
 * leaves both operands consumed. For a container type it does not recognise, or when an operand is
 * missing, the popped operands are pushed back in their original order.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.Dictionary;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSArrayObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSStringObject;

import java.nio.MappedByteBuffer;
import java.util.LinkedList;

/**
 * Operator handler for the get operator object for a job.
 */
public class OperatorGet extends PSOperatorObject
{

    /**
     * Creates an executable operator object, so running this object performs the lookup.
     */
    public OperatorGet()
    {
        setType(PSObjects.PSObjectTypes.OPERATOR_TYPE);
        setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
    }

    /**
     * Operator get
     * 
     * @param executionEnvironment
     *            - Execution environment(dictionary and operand stacks)
     * @param parserData
     *            - ParserData Object
     * @param job
     *            PJL file buffer
     * @param position
     *            Current operand's index in a job
     * @param endPage
     *            - Last position in a job buffer
     * @return index - A new current position in a file buffer
     */
    public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer job, int position, int endPage)
    {
        // obj1 is the key or index, taken from the top of the stack, and obj2 is the container
        // beneath it.
        PSObjects obj1 = executionEnvironment.getOperandStack().pop();
        PSObjects obj2 = executionEnvironment.getOperandStack().pop();

        // Both operands are needed. The else branch at the end restores whatever was popped.
        if ((null != obj1) && (null != obj2))
        {
            if (PSObjects.PSObjectTypes.DICT_TYPE == obj2.getType())
            {
                // obj2: dictionary
                final PSDictionaryObject dictObj = (PSDictionaryObject)obj2;
                final Dictionary dict = dictObj.getDictionaryValue();
                final String key;

                if (PSObjects.PSObjectTypes.NAME_TYPE == obj1.getType())
                {
                    key = ((PSNameObject)obj1).getObjectName();
                }
                else if (PSObjects.PSObjectTypes.STRING_TYPE == obj1.getType())
                {
                    key = ((PSStringObject)obj1).getstring();
                }
                else
                {
                    // Any other key type becomes an empty key, which the check below skips, so
                    // both operands are consumed and nothing is pushed.
                    key = "";
                }

                if (!key.isEmpty())
                {
                    // A key that is not in the dictionary pushes nothing.
                    final PSObjects dictItem = dict.get(key);

                    if (dictItem != null)
                    {
                        executionEnvironment.getOperandStack().push(dictItem);
                    }
                }
            }
            else if (PSObjects.PSObjectTypes.ARRAY_TYPE == obj2.getType())
            {
                // obj2: Literal Array
                final PSArrayObject arrayObj = (PSArrayObject)obj2;
                final LinkedList<PSObjects> arrayVector = arrayObj.getValue();

                if (PSObjects.PSObjectTypes.INTEGER_TYPE == obj1.getType())
                {
                    // The integer value is narrowed to int before the bounds check.
                    final int index = (int)((PSIntegerObject)obj1).getIntegerValue();

                    // A negative index or one at or past the size pushes nothing, for example
                    // index 3 on a three-element array. A non-integer index is treated the same
                    // way.
                    if (0 <= index && index < arrayVector.size())
                    {
                        // Pushes the result of clone() on the element rather than the stored
                        // element object itself.
                        final PSObjects arrayItem = arrayVector.get(index).clone();

                        executionEnvironment.getOperandStack().push(arrayItem);
                    }
                }
            }
            else if (PSObjects.PSObjectTypes.STRING_TYPE == obj2.getType())
            {
                // obj2: string
                final PSStringObject stringObj = (PSStringObject)obj2;
                final String stringVal = stringObj.getstring();

                if (PSObjects.PSObjectTypes.INTEGER_TYPE == obj1.getType())
                {
                    final int index = (int)((PSIntegerObject)obj1).getIntegerValue();

                    if (0 <= index && index < stringVal.length())
                    {
                        // Pushes the char value as an integer. Example: string "AB" with index 1
                        // pushes 66.
                        final int charValue = (int)stringVal.charAt(index);

                        final PSIntegerObject intObject = new PSIntegerObject(charValue);

                        executionEnvironment.getOperandStack().push(intObject);
                    }
                }
            }
            else if (PSObjects.PSObjectTypes.PACKEDARRAY_TYPE == obj2.getType())
            {
                // obj2: Packed Array (Not implemented)
            }
            else
            {
                // unsupported container: put both operands back
                executionEnvironment.getOperandStack().push(obj2);
                // Pushing obj2 first puts obj1 back on top, restoring the stack exactly as it was
                // before the call.
                executionEnvironment.getOperandStack().push(obj1);
            }
        }
        else
        {
            // Restores only the operands that were actually popped, keeping their original order.
            if (obj2 != null) executionEnvironment.getOperandStack().push(obj2);
            if (obj1 != null) executionEnvironment.getOperandStack().push(obj1);
        }

        // No job bytes are read here, so the position is returned unchanged.
        return position;
    }

    /**
     * The copy is a new instance that carries over this operator's attribute.
     */
    @Override
    public PSObjects doClone()
    {
        PSObjects psObj = new OperatorGet();
        psObj.setAttribute(getAttribute());
        return psObj;
    }

}
