package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

 /* ******************************************************************************* \
 * The index operator removes the integer operand from the operand stack and lets
 * the operand stack copy the element at that index onto its top.
 * Stack modifications:
 * </elem_N> ... </elem_1> </elem_0> </index> index – </elem_N> ... </elem_1> </elem_0> </elem_n>
/* ******************************************************************************* */
public class OperatorIndex extends PSOperatorObject {
	
	/* ************************************************************************************************************** \
	 * OperatorIndex constructor method to define the object type and attribute.
	/* ************************************************************************************************************** */
	public OperatorIndex() {
		setType(PSObjects.PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
	}	// OperatorIndex constructor
	
	
	/* ************************************************************************************************************** \
	 * This method is executing the code defined in the 'index' operator. 
	 * A non-integer operand is removed without further action.
	 * Stack modifications:
	 * </elem_N> ... </elem_1> </elem_0> </index> index – </elem_N> ... </elem_1> </elem_0> </elem_n>
	/* ************************************************************************************************************** */
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer mappedByteBuffer, int charPointer, int endOfFilePosition) {
		PSObjects tempObject = null;
		int indexValue = 0;
				
		// get the index operand from the operand stack
		tempObject = executionEnvironment.getOperandStack().pop();
		// With an empty stack nothing changes and the pointer is returned as it came.
		if (tempObject == null) {
			return charPointer;
		}	// if
		
		// A non-integer operand is dropped and not pushed back, and no element is copied.
		if (tempObject.getType() == PSObjects.PSObjectTypes.INTEGER_TYPE) {
			indexValue = ((PSIntegerObject)tempObject).getIntegerValue();			
			// The index counts from the element now on top, so 0 copies the top element and the
			// stack grows by one. For example, the stack a b c with index 1 ends as a b c b.
			executionEnvironment.getOperandStack().index(indexValue);
		}	// if 
		
		return charPointer;
	}	// execute	
	
	
	/* *********************************************************************************** \
	 * This method returns a clone of OperatorIndex class
	/* *********************************************************************************** */
	@Override
	public PSObjects doClone() {			
						// Only the attribute is copied; the type comes from the constructor of the
						// new instance.
						PSObjects psObj = new OperatorIndex();
						psObj.setAttribute(getAttribute());
						return psObj;
	}	// doClone
		
	
}	// Operator Index Class
