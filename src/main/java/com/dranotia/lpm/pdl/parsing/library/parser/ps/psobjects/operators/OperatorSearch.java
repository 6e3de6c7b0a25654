/*
 * Implements a string search operator. It pops a seek string and then the string to search. On a
 * match it pushes the text after the match, the match itself, the text before it and true. With no
 * match it pushes the searched text again and false. A non-string operand gets a "typecheck" name
 * pushed instead, and the position is returned unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSStringObject;

import java.nio.MappedByteBuffer;

public class OperatorSearch extends PSOperatorObject {

    public OperatorSearch() { // constructor
        setType(PSObjectTypes.OPERATOR_TYPE);
        setAttribute(PSObjectAttribute.EXECUTABLE);
    }

    @Override
    public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData,
            MappedByteBuffer buffer, int index, int endPage) {

        // The seek string is on top of the stack, so it is popped first; the string to search lies
        // beneath it.
        PSObjects seekObject = executionEnvironment.getOperandStack().pop();
        PSObjects stringObject = executionEnvironment.getOperandStack().pop();

        // Both pops happen before this check, so if either result is null, the other operand has
        // already been taken off and is not restored.
        if (null == seekObject || null == stringObject)
            return index;

        if (PSObjectTypes.STRING_TYPE == seekObject.getType()
                && PSObjectTypes.STRING_TYPE == stringObject.getType()) {

            String stringToSearch = ((PSStringObject) stringObject).getstring();
            String seekString = ((PSStringObject) seekObject).getstring();

            // Obtain index of first occurrence of string2 in string1
            int matchPosition = stringToSearch.indexOf(seekString);

            if (matchPosition < 0) {

                // A miss rebuilds the searched text as a new string object of its full length and
                // pushes it beneath false.
                PSStringObject originalStringObject = new PSStringObject(stringToSearch,
                        stringToSearch.length());
                PSBooleanObject booleanObject = new PSBooleanObject(false);

                executionEnvironment.getOperandStack().push(originalStringObject);
                executionEnvironment.getOperandStack().push(booleanObject);

            } else {

                // Push Postmatch String Object
                int length = stringToSearch.length() - matchPosition - seekString.length();

                // For "abcdef" seeking "cd", the match is at 2, so the post-match length is 6 - 2
                // - 2 = 2 ("ef"), the pre-match is "ab" and the match is "cd". An empty seek
                // string matches at 0, which gives an empty pre-match and match and the whole text
                // as post-match.
                PSStringObject postMatchObject = new PSStringObject(
                        stringToSearch.substring(matchPosition + seekString.length()), length);

                // Push Premtach String Object
                length = matchPosition;

                PSStringObject preMatchObject = new PSStringObject(
                        stringToSearch.substring(0, matchPosition), length);

                // Push Match String Object
                length = seekString.length();

                PSStringObject matchObject = new PSStringObject(
                        stringToSearch.substring(matchPosition, matchPosition + seekString.length()), length);

                PSBooleanObject booleanObject = new PSBooleanObject(true);

                // Pushing post, match, pre and then the boolean leaves true on top with the
                // pre-match right below it.
                executionEnvironment.getOperandStack().push(postMatchObject);
                executionEnvironment.getOperandStack().push(matchObject);
                executionEnvironment.getOperandStack().push(preMatchObject);
                executionEnvironment.getOperandStack().push(booleanObject);
            }
        } else {
            // Neither operand is pushed back; only the error name is left on the stack.
            PSNameObject errorObject = new PSNameObject("typecheck");
            executionEnvironment.getOperandStack().push(errorObject);
        }

        return index;
    }

    @Override
    public PSObjects doClone() {
        // The constructor already sets the operator type, so only the attribute is copied onto the
        // clone.
        PSObjects psObj = new OperatorSearch();
        psObj.setAttribute(getAttribute());
        return psObj;
    }

}
