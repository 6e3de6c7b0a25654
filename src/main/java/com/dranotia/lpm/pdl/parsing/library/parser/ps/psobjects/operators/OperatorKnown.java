package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

  /* ******************************************************************************* \
 * KNOWN operator: dict key KNOWN
 * INPUTS  dict , key
 * OUTPUTS boolean
 *
 * Checks whether key is defined in the dict dictionary. Both operands are removed;
 * known pushes true if the key is defined, false otherwise.
 * When the operands have the wrong types, they are pushed back onto the operand stack.
 * Argument types: dict name
 *
/* ******************************************************************************* */
public class OperatorKnown extends PSOperatorObject {
	
	/* ************************************************************************************************************** \
	 * Constructor method
	/* ************************************************************************************************************** */
	public OperatorKnown() {
		setType(PSObjects.PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
	}	// OPERATOR KNOWN CONSTRUCTOR
	 
	
	/* ************************************************************************************************************** \
	 * This method is executing the code defined in the operator 
	/* ************************************************************************************************************** */
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer mappedByteBuffer, int charPointer, int endOfFilePosition) {
	
		// The key sits on top, so it is popped before the dictionary.
		PSObjects keyObject	= null;
		PSObjects dictObject  = null;
		PSObjects itemInDict  = null;
		PSBooleanObject boolObject = null;
			
		// obtain key and dictionary object variables
		keyObject  = executionEnvironment.getOperandStack().pop();
		dictObject = executionEnvironment.getOperandStack().pop();
			
		// With fewer than two operands nothing is pushed and the pointer is returned unchanged.
		if ((null == keyObject) || (null == dictObject)) {
			// one of the key or dictionary is not filled
			return charPointer;
		}	// if
				
		// Only a name key with a dictionary is accepted; a string key takes the push-back branch.
		// Only this dictionary is searched, not the dictionary stack.
		if ((PSObjects.PSObjectTypes.NAME_TYPE == keyObject.getType()) && (PSObjects.PSObjectTypes.DICT_TYPE == dictObject.getType())) {
			itemInDict  = ((PSDictionaryObject)dictObject).getDictionaryValue().get(((PSNameObject)keyObject).getObjectName());
			// Any stored value counts as known, whatever its type; only a missing entry yields
			// false. On either result the stack ends one entry shorter.
			if (null != itemInDict) {
				
				// wherever it is found the return value is set to true and then pushed onto the operand stack
				boolObject = new PSBooleanObject(true);
				executionEnvironment.getOperandStack().push(boolObject);
			}	// if
			else {	
				// wherever the key is not found there, that is it does not exist in the dictionary actually, 
				// the return value is set to false and then pushed onto the operand stack
				boolObject = new PSBooleanObject(false);
				executionEnvironment.getOperandStack().push(boolObject);
			}	// else
		}	// if
		else {		
			// otherwise, push the operands back to the operand stack
			executionEnvironment.getOperandStack().push(dictObject);
			// Pushing the dictionary first and the key second restores the original order, with
			// the key on top.
			executionEnvironment.getOperandStack().push(keyObject);			
		}	// else
			
		return charPointer;
	}	// OPERATOR KNOWN EXECUTE
	
	
	/* ************************************************************************************************************** \
	 * This method returns a clone of OperatorKnown class
	/* ************************************************************************************************************** */
	@Override
	public PSObjects doClone() {
		// Only the attribute is copied; the type comes from the constructor of the new instance.
		PSObjects psObj = new OperatorKnown();
		psObj.setAttribute(getAttribute());
		return psObj;
	}	// doClone
	
		
}	// OPERATOR KNOWN CLASS
