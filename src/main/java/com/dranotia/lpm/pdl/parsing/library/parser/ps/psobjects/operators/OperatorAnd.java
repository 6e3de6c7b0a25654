package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

/**
 * This class represents the PostScript and operator.<br/>
 * "and" Performs logical or bitwise and of the top two operands on the operand 
 * stack and returns the result to the stack. If these operands are booleans,
 * then a logical "and" is performed: true true and gives true,<br/>
 * true false and gives false,<br/>
 * false true and gives false,<br/>
 * false false and gives false.<br/>
 * If the operands are integers, then each bit of the result is the logical "and"
 * of the corresponding bits of the operands. Thus 12 and 5 gives 4. <br/>
 * Operands of any other type are pushed back to the stack.
 *
 */
public class OperatorAnd extends PSOperatorObject{
	
	 /*
     * Constructor
     */
    
    public OperatorAnd ()
    {
        super ();
        setType (PSObjects.PSObjectTypes.OPERATOR_TYPE);
        setAttribute (PSObjects.PSObjectAttribute.EXECUTABLE);
    }

    /**{@inheritDoc}
     */
    @Override
    public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData,MappedByteBuffer buffer , int index , int endPage)
    {
        // A is the top operand and B the one beneath it. Both are popped before any type check.
        PSObjects poppedObjectA = executionEnvironment.getOperandStack().pop();
        PSObjects poppedObjectB = executionEnvironment.getOperandStack().pop();

        if (null != poppedObjectA && null != poppedObjectB)
        {
            // Booleans get a logical and, for example true false gives false. Both values are
            // already read, so there is no short-circuit.
            if (PSObjectTypes.BOOLEAN_TYPE  == poppedObjectA.getType() &&
                PSObjectTypes.BOOLEAN_TYPE  == poppedObjectB.getType())
            {
                boolean booleanValueA = ((PSBooleanObject) poppedObjectA).getBooleanValue();
                boolean booleanValueB = ((PSBooleanObject) poppedObjectB).getBooleanValue();

                PSBooleanObject resultObject = new PSBooleanObject(booleanValueA & booleanValueB);
                executionEnvironment.getOperandStack().push(resultObject);                
            }
            else if (PSObjectTypes.INTEGER_TYPE == poppedObjectA.getType() &&
                     PSObjectTypes.INTEGER_TYPE == poppedObjectB.getType())
            {
                int intValueA = ((PSIntegerObject) poppedObjectA).getIntegerValue();
                int intValueB = ((PSIntegerObject) poppedObjectB).getIntegerValue();

                // Bitwise and on 32-bit ints, for example 12 (1100) and 10 (1010) gives 8 (1000),
                // and -1 and 7 gives 7.
                PSIntegerObject resultObject = new PSIntegerObject(intValueA & intValueB);
                executionEnvironment.getOperandStack().push(resultObject);                
            }
            //For object push back to the stack.
            else 
            {
                // Mixed or other types are pushed back B first, then A, so the stack is left as it
                // was and no result is pushed.
                executionEnvironment.getOperandStack().push(poppedObjectB);
                executionEnvironment.getOperandStack().push(poppedObjectA);
            }
        }
        else
        {
            //Push back the object to operand stack.
            if (null != poppedObjectB)
                executionEnvironment.getOperandStack().push(poppedObjectB);
            
            // With one operand missing, the one that was popped is pushed back. If the stack was
            // empty, nothing is pushed.
            if (null != poppedObjectA)
                executionEnvironment.getOperandStack().push(poppedObjectA);
        }
        
        return index;
    }
    
    /**{@inheritDoc}
     */
    @Override
    public PSObjects doClone ()
    {
        PSObjects psObj = new OperatorAnd ();
        psObj.setAttribute (getAttribute ());
        return psObj;
    }
}
