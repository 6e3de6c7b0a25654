package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSStringObject;

import java.nio.MappedByteBuffer;

/**
 * This class represents the PostScript anchorsearch operator. anchorsearch
 * searches the string string1 for the string string2 at its start. If <i>string2</i> is found,
 * returns the following elements: <i>postmatch match</i> <b>true</b>.<br/> If 
 * <i>string2</i> is not found, returns the original <i>string1</i> followed by 
 * <b>false</b>.
 *
 */
public class OperatorAnchorsearch extends PSOperatorObject {

	 /*
     * Constructor
     */

    public OperatorAnchorsearch()
    {   super ();
        setType (PSObjects.PSObjectTypes.OPERATOR_TYPE);
        setAttribute (PSObjects.PSObjectAttribute.EXECUTABLE);
    }
    
    /**{@inheritDoc}
     */
    @Override
    public int execute(ExecutionEnvironment executionEnvironment , ParserData parserData,MappedByteBuffer buffer , int index , int endPage)
    {
        // The seek string (string2) is on top of the stack and string1 is beneath it, so the seek
        // string is popped first.
        PSObjects seekObject = executionEnvironment. getOperandStack ().pop ();
        PSObjects stringObject = executionEnvironment. getOperandStack ().pop ();
        
        // If either operands are null then nothing will be done.
        if (seekObject == null || stringObject == null)
            return index;

        String stringToSearch;
        String seekString;
        int    matchPosition;
     
        // Both operands must be of "string_type" type if not a typecheck error is generated.
        if (PSObjects.PSObjectTypes.STRING_TYPE != seekObject.getType() || 
            PSObjects.PSObjectTypes.STRING_TYPE != stringObject.getType())
        {
            // Both operands are already consumed at this point. Only the typecheck name is pushed
            // as the error result.
            PSNameObject errorObject = new PSNameObject ("typecheck");
            executionEnvironment.getOperandStack ().push (errorObject);    
            return index;
        }
        
        stringToSearch = ((PSStringObject) stringObject).getstring ();
        seekString     = ((PSStringObject) seekObject).getstring ();
        // indexOf scans the whole string, so only position 0 counts as a match. For example,
        // "abcd" with "bc" gives 1 and goes to the false branch. An empty seek string gives 0 and
        // matches, with the whole string as postmatch and "" as match.
        matchPosition  = stringToSearch.indexOf (seekString);
        
        // If string2 is found at the start, returns the following elements:
        //            postmatch match true
        if (0 == matchPosition)
        {
            // Example: "abcd" searched for "ab" gives postmatch "cd" and match "ab".
            PSStringObject postMatchObject = new PSStringObject (stringToSearch.substring (seekString.length ()), 0);
            PSStringObject matchObject     = new PSStringObject (stringToSearch.substring (matchPosition, matchPosition+seekString.length ()), 0);
            PSBooleanObject booleanObject  = new PSBooleanObject (true);
            
            // This push order leaves the boolean on top, the match below it and the postmatch
            // beneath that.
            executionEnvironment.getOperandStack ().push (postMatchObject);
            executionEnvironment.getOperandStack ().push (matchObject);
            executionEnvironment.getOperandStack ().push (booleanObject);
        }
        // If <i>string2</i> is not found, returns the original <i>string1</i> followed by <b>false</b>.
        else
        {
            // A new string object carries string1's text back, rather than the popped object
            // itself.
            PSStringObject originalStringObject = new PSStringObject (stringToSearch, 0);
            PSBooleanObject booleanObject       = new PSBooleanObject (false);
                
            executionEnvironment.getOperandStack ().push (originalStringObject);
            executionEnvironment.getOperandStack ().push (booleanObject);
        }
        
        return index;
    }
    
    /**{@inheritDoc}
     */
    @Override
    public PSObjects doClone (){
        PSObjects psObj = new OperatorAnchorsearch ();
        psObj.setAttribute (getAttribute ());
        return psObj;
    }
}
