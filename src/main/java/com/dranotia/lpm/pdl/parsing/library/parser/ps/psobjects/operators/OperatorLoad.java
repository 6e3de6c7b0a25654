package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNullObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

 /* ******************************************************************************* \
 * The 'load' operator removes one operand from the operand stack.  
 * If the operand is a 'name' object, its value is searched for in the 'dictionary stack', 
 * 		and if it is found, the value is pushed onto the operand stack.  
 * If 'name' is not found, an executable null object is pushed instead.
 * Any other operand is pushed back unchanged.
/* ******************************************************************************* */
public class OperatorLoad extends PSOperatorObject {
	
	/* ******************************************************************************* \
	 * OPERATOR LOAD CONSTRUCTOR
	/* ******************************************************************************* */
	public OperatorLoad() {
		setType(PSObjects.PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
	}	// operatorLoad constructor
	
	
	/* ******************************************************************************* \
	 * This method is executing the code defined in the 'load' operator
	/* ******************************************************************************* */
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer mappedByteBuffer, int charPointer, int endOfFilePosition) {
		PSObjects loadedObject = null;
		
		// get the operand stack
		OperandStack operandStack = executionEnvironment.getOperandStack();
		
		// obtain the first operand and hold it into a variable
		PSObjects operand = operandStack.pop();
		
		// An empty stack ends the operator with nothing pushed.
		if (operand == null) {
			return charPointer;
		}	// if
			
		// Only a name is looked up. Every other operand is pushed back as it was, so the stack
		// depth is unchanged whenever an operand was present.
		if (PSObjects.PSObjectTypes.NAME_TYPE == operand.getType()) {
			
			PSNameObject nameObject = (PSNameObject)operand;
			
			// search the name in the dictionary stack
			loadedObject = executionEnvironment.getDictionaryStack().get(nameObject.getObjectName());
			
			// when an object is not found, we push a 'null' object onto the operand stack.
			if (null != loadedObject) {
				// The value found through the dictionary stack replaces the name on the operand
				// stack.
				operandStack.push(loadedObject);				
			}	// if
			else {
				// A missing name still pushes exactly one object, an executable null, so the stack
				// depth matches the found case.
				PSNullObject nullObject = new PSNullObject();
				nullObject.setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
				operandStack.push(nullObject);				
			}	// else

		}	// if
		else {
			operandStack.push(operand);			
		}	// else
		
		return charPointer;
	}	// execute
	
	
	/* ************************************************************************************************************** \
	 * This method returns a clone of OperatorLoad class
	/* ************************************************************************************************************** */
	@Override
	public PSObjects doClone() {
		// Only the attribute is copied; the type comes from the constructor of the new instance.
		PSObjects psObj = new OperatorLoad();
		psObj.setAttribute(getAttribute());
		return psObj;
	}	// doClone
	

}	// OperatorLoad class
