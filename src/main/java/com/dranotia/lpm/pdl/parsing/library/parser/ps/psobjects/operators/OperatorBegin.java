package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.Dictionary;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

/**
 * This class represents the PostScript begin operator.
 * Begin expects a dictionary object to be on top of the operand
 * stack. If a dictionary object is not on top of the operand stack
 * an empty dictionary is pushed onto the dictionary stack.
 *
 */
public class OperatorBegin extends PSOperatorObject {
    
    /*
     * Constructor
     */
    
    public OperatorBegin ()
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
        // Get the last element on the operand stack.
        OperandStack operandStack = executionEnvironment.getOperandStack ();
        PSObjects poppedObject = operandStack.pop ();
        
        // If the operand stack is empty, neither stack changes.
        if (poppedObject == null)
            return index;

        //If a dictionary object is on the stack then push 
        //the dictionary on the dictionary stack.
        if (PSObjectTypes.DICT_TYPE == poppedObject.getType ())
        {
            PSDictionaryObject dictionaryObject = ((PSDictionaryObject) poppedObject);
            // The dictionary stack holds Dictionary values, not PSDictionaryObject wrappers, so
            // the wrapper is unpacked here.
            executionEnvironment.getDictionaryStack ().push (dictionaryObject.getDictionaryValue ());
        }
        else
        {
            //If user defined dictionary is not found create an empty dictionary
            //and push it to the dictionary stack and push the poppedObject back 
            //to the stack.
            executionEnvironment.getOperandStack ().push (poppedObject);            
            // A non-dictionary operand is restored and an empty Dictionary is still pushed. So
            // whenever the operand stack was not empty, the dictionary stack grows by exactly one
            // entry.
            executionEnvironment.getDictionaryStack ().push (new Dictionary ());
        }
        
        return index;               
    }
    
    /**{@inheritDoc}
     */
    @Override
    public PSObjects doClone ()
    {
        PSObjects psObj = new OperatorBegin ();
        psObj.setAttribute (getAttribute ());
        return psObj;
    }
}
