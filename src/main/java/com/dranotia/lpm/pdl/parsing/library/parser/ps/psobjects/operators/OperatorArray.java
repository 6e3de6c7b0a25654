package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSArrayObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNullObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;
import java.util.LinkedList;

/**
 * This class represents the PostScript array operator. Pop a integer off the 
 * operand stack create an array object of specified length and push that object 
 * back to the operand stack.
 *
 */
public class OperatorArray extends PSOperatorObject {

    /*
     * Maximum array length, the PostScript language implementation limit for arrays.
     */
    private static final int MAX_ARRAY_LENGTH = 65535;

    /*
     * Constructor
     */
    
    public OperatorArray ()
    {
        super ();
        setType (PSObjects.PSObjectTypes.OPERATOR_TYPE);
        setAttribute (PSObjects.PSObjectAttribute.EXECUTABLE);
    }

    /**{@inheritDoc}
     */
    @Override
    public int execute(ExecutionEnvironment executionEnvironment ,ParserData parserData,MappedByteBuffer buffer , int index , int endPage)
    {
        //Pop out the integer operand 
        PSObjects psObj =  executionEnvironment. getOperandStack ().pop ();

        // A missing or non-integer operand is consumed, and nothing is pushed in its place.
        if (null != psObj && PSObjects.PSObjectTypes.INTEGER_TYPE == psObj.getType ())
        {
            int            arrayLength = ((PSIntegerObject) psObj).getIntegerValue ();

            // Lengths above the implementation limit generate a limitcheck error.
            if (arrayLength > MAX_ARRAY_LENGTH)
            {
                // The limitcheck name is pushed instead of an array, and the length operand stays
                // consumed.
                PSNameObject errorObject = new PSNameObject ("limitcheck");
                executionEnvironment.getOperandStack ().push (errorObject);
                return index;
            }

            // Each slot gets its own PSNullObject, so 3 yields three null elements. A length of
            // zero or less yields an empty array, because the loop does not run.
            LinkedList<PSObjects> arrayAsVector = new LinkedList<> ();         
             
            //Fill the list with the PSNullObject objects
            for (int x = 1; x <= arrayLength; x++)
                arrayAsVector.addLast(new PSNullObject ());
            
            PSObjects arrayObject = new PSArrayObject (arrayAsVector, false);
            executionEnvironment. getOperandStack ().push (arrayObject);
        }
         
        return index;       
    }
    
    /**{@inheritDoc}
     */
    @Override
    public PSObjects doClone (){
        PSObjects psObj = new OperatorArray ();
        psObj.setAttribute (getAttribute ());
        return psObj;
    }
}
