package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

 /* ******************************************************************************* \
 * The 'ifelse' operator removes all three operands from the operand stack.  
 * If 'boolean' is true, 'ifelse' executes proc1 ; otherwise it executes proc2. 
 * When the operands have the wrong types, only the boolean is pushed back onto
 * the operand stack.
 * Stack modifications:
 *  </operand> boolean proc1 proc2 ifelse – 
 * 
/* ******************************************************************************* */
public class OperatorIfelse extends PSOperatorObject {
		
		/* ******************************************************************************* \
		 * Constructor method
		/* ******************************************************************************* */
		public OperatorIfelse() {
			setType(PSObjects.PSObjectTypes.OPERATOR_TYPE);
			setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
		} // OPERATOR IFELSE CONSTRUCTOR
		
		
	    /* ****************************************************************************************************** \
		 * This method makes typecheck and executes the true procedure when the 
		 * condition is true, the false procedure otherwise.
		/* ****************************************************************************************************** */
		@Override
		public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer mappedByteBuffer, int charPointer, int endOfFilePosition) {
			// Operands are popped top first: the false procedure, then the true procedure, then
			// the boolean, the reverse of the order they were pushed in.
			PSObjects falseProcedureObject = null;
			PSObjects trueProcedureObject = null;
			PSObjects booleanObject = null;
			PSBooleanObject conditionalStatement = null;
			boolean booleanValue = false;
			
			// get the false procedure
			falseProcedureObject = executionEnvironment.getOperandStack().pop();
			
			// get the true procedure
			trueProcedureObject = executionEnvironment.getOperandStack().pop();
			
			// get the boolean
			booleanObject = executionEnvironment.getOperandStack().pop();				
					
			// if the condition is true, execute the 'trueProcedureObject' procedures
			// if the condition is false, execute the 'falseProcedureObject' procedures
			if ((null != booleanObject) && (PSObjects.PSObjectTypes.BOOLEAN_TYPE == booleanObject.getType())) {
				// Both procedures must be executable arrays. When either check fails, only the
				// boolean goes back on the stack and both procedures stay removed, so the stack
				// ends two entries shorter.
				if ((null != trueProcedureObject) && (PSObjects.PSObjectTypes.ARRAY_TYPE == trueProcedureObject.getType()) && (PSObjects.PSObjectAttribute.EXECUTABLE == trueProcedureObject.getAttribute())) {
					if ((null != falseProcedureObject) && (PSObjects.PSObjectTypes.ARRAY_TYPE == falseProcedureObject.getType()) && (PSObjects.PSObjectAttribute.EXECUTABLE == falseProcedureObject.getAttribute())) {
						// All three operands are valid here. Exactly one procedure runs, and its
						// returned pointer replaces the current one.
						conditionalStatement = (PSBooleanObject)booleanObject;
						booleanValue = conditionalStatement.getBooleanValue();
						if (booleanValue) {
							// execute 'trueProcedureObject'
							charPointer = trueProcedureObject.execute(executionEnvironment, parserData, mappedByteBuffer, charPointer, endOfFilePosition);				
						}	// if
						else {			
							// execute 'falseProcedureObject'
							charPointer = falseProcedureObject.execute(executionEnvironment, parserData, mappedByteBuffer, charPointer, endOfFilePosition);				
						}	// else
					}	// if
					else {
						// push the boolean back to the operand stack
						executionEnvironment.getOperandStack().push(booleanObject);			
					}	// else
				}	// if
				else {
					// push the boolean back to the operand stack
					executionEnvironment.getOperandStack().push(booleanObject);					
				}	// else
			}	// if
			else {	
				// push the boolean back to the operand stack
				executionEnvironment.getOperandStack().push(booleanObject);			
			}	// else		
		
			// The pointer is unchanged unless a procedure ran and read from the buffer.
			return charPointer;
		}	// execute
		
		
		/* *********************************************************************************** \
		 * This method returns a clone of OperatorIfelse class
		/* *********************************************************************************** */
		@Override
		public PSObjects doClone() {
								// Only the attribute is copied; the type is set by the constructor
								// of the new instance.
								PSObjects psObj = new OperatorIfelse();
								psObj.setAttribute(getAttribute());
					            return psObj;
		}	// doClone		
				
				
}	// OPERATOR IFELSE CLASS
