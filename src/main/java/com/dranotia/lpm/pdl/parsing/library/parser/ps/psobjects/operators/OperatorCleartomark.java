package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

/**
 * This class represents the PostScript cleartomark operator.
 * cleartomark pops all objects down to and including the first mark it encounters on the 
 * operand stack.
 *
 */
public class OperatorCleartomark  extends PSOperatorObject{

	/**
	 * Pops no fixed number of operands. How many are removed depends on where the nearest mark
	 * sits.
	 */
	public OperatorCleartomark(){
		super();
		setType (PSObjects.PSObjectTypes.OPERATOR_TYPE);
		setAttribute (PSObjects.PSObjectAttribute.EXECUTABLE);
	}
	
	/**{@inheritDoc}
     */
	@Override
	public int execute(ExecutionEnvironment executionEnvironment,ParserData parserData,MappedByteBuffer buffer,int index,int endPage){
		
		// The stack handling, including the mark search, is left to OperandStack.clearToMark. The
		// page number is returned unchanged.
		executionEnvironment.getOperandStack().clearToMark();
		return index;
	}
	
	 /**{@inheritDoc}
     */
	@Override
	public PSObjects doClone (){
        PSObjects psObj = new OperatorCleartomark ();
        psObj.setAttribute (getAttribute ());
        return psObj;
    }

}
