package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

 /* ******************************************************************************* \
 * The 'if ' operator removes both operands from the operand stack. If 'boolean' is
 * true, 'if' executes proc ; otherwise, 'if' does nothing.
 * When the operands have the wrong types, they are pushed back onto the operand stack.
 * Stack modifications:	
 * </operand> boolean proc if – 
 * 
/* ******************************************************************************* */
public class OperatorIf extends PSOperatorObject {
	
	/* ******************************************************************************* \
	 * Constructor method
	/* ******************************************************************************* */
	public OperatorIf() {
		// The type and attribute set here are also what doClone relies on, since the clone copies
		// only the attribute.
		setType(PSObjects.PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
	} // OPERATOR IF CONSTRUCTOR
	
	
    /* ******************************************************************************* \
	 * This method makes typecheck and executes the conditional block only if 
	 * the conditional (if) statement is true.
	/* ******************************************************************************* */
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer mappedByteBuffer, int charPointer, int endOfFilePosition) {
		// Operands come off the top first: the procedure sits above the boolean, so it is popped
		// before the boolean.
		PSObjects trueProcedureObject = null;
		PSObjects booleanObject = null;
		PSBooleanObject condition = null;
		boolean booleanValue = false;
		
		// get the true procedure 
		trueProcedureObject = executionEnvironment.getOperandStack().pop();
		
		// get the boolean
		booleanObject = executionEnvironment.getOperandStack().pop();
		
		// analyzing the validity of the current operand 
		if ((null == trueProcedureObject || null == booleanObject)) {
			// With fewer than two operands nothing is executed and the pointer is returned
			// unchanged.
			return (charPointer);
		}	// if
		
		// do the type checking and obtain the boolean value
		// if the boolean is true, execute the 'if' procedures
		if ((PSObjects.PSObjectTypes.BOOLEAN_TYPE == booleanObject.getType()) &&
				(PSObjects.PSObjectTypes.ARRAY_TYPE == trueProcedureObject.getType()) &&
				(PSObjects.PSObjectAttribute.EXECUTABLE == trueProcedureObject.getAttribute())) {
					// Reached only when the boolean has boolean type and the procedure is an
					// executable array; a literal array goes to the type-mismatch branch.
					condition = (PSBooleanObject)booleanObject;
					booleanValue = condition.getBooleanValue();
					// A false condition leaves both operands consumed and the pointer unchanged.
					if (booleanValue) {
						// execute trueProcedureObject			
						charPointer = trueProcedureObject.execute(executionEnvironment, parserData, mappedByteBuffer, charPointer, endOfFilePosition);
					}	// if
		}	// if
		else {
			// Pushing the boolean first and the procedure second restores the original order, with
			// the procedure on top.
			executionEnvironment.getOperandStack().push(booleanObject);
			executionEnvironment.getOperandStack().push(trueProcedureObject);	
		}	// else
		
		// The procedure may read data from the buffer, so the caller must continue from the
		// pointer it returned.
		return charPointer;
	}	// execute
	
	
	/* *********************************************************************************** \
	 * This method returns a clone of OperatorIf class
	/* *********************************************************************************** */
	@Override
	public PSObjects doClone() {
		            // The clone is a fresh instance; only the attribute is copied, and the type
		            // comes from the constructor.
		            PSObjects psObj = new OperatorIf();
		            psObj.setAttribute(getAttribute());
		            return psObj;
	}	// doClone
	
	
}	// OPERATOR IF CLASS
