/*
 * Handles the page-device operator. It pops a dictionary operand and adds each of its entries with
 * a non-null value to the page device dictionary taken from the dictionary stack. A non-dictionary
 * operand is pushed back unchanged, an empty stack does nothing, and the position is returned
 * unchanged.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.Dictionary;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;
import java.util.Iterator;
import java.util.Set;

public class OperatorSetpagedevice extends PSOperatorObject {

    public OperatorSetpagedevice() { // constructor
        setType(PSObjectTypes.OPERATOR_TYPE);
        setAttribute(PSObjectAttribute.EXECUTABLE);
    }

    @Override
    public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData,
            MappedByteBuffer buffer, int index, int endPage) {

        OperandStack os = executionEnvironment.getOperandStack();
        PSObjects dictObject = os.pop();

        if (null != dictObject && PSObjectTypes.DICT_TYPE == dictObject.getType()) {

            Dictionary pageDeviceDictionary = executionEnvironment.getDictionaryStack()
                    .getPageDeviceDictionary();

            Dictionary dictToMerge = ((PSDictionaryObject) dictObject).getDictionaryValue();

            // Merge every non-null entry into the page device dictionary
            Set<String> dictionaryKeys = dictToMerge.getKeys();
            // Keys are visited in whatever order the key set yields them.
            Iterator<String> it = dictionaryKeys.iterator();
            while (it.hasNext()) {
                String s = it.next();
                PSObjects dictEntryValue = dictToMerge.get(s);
                // Null values are skipped, so a key mapped to null in the operand never reaches
                // the page device dictionary.
                if (null != dictEntryValue) {
                    pageDeviceDictionary.add(s, dictEntryValue);
                }
            }
        } else if (null != dictObject) {
            // A non-dictionary operand goes back on the stack so it is not lost. No "typecheck"
            // name is pushed here, unlike in the search operator.
            executionEnvironment.getOperandStack().push(dictObject);
        }

        return index;
    }

    @Override
    public PSObjects doClone() {
        PSObjects psObj = new OperatorSetpagedevice();
        psObj.setAttribute(getAttribute());
        return psObj;
    }

}
