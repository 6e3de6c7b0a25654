package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.Dictionary;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

/**
 * Operator handler for the FontDirectory operator
 * 
 */
public class OperatorFontDirectory extends PSOperatorObject
{

	public OperatorFontDirectory()
	{
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjectAttribute.EXECUTABLE);
	}

	/**
	 * Operator - retrieve font dictionary from dictionary stack
	 * 
	 * @param executionEnvironment Execution environment(dictionary and operand stacks)
	 * @param parserData ParserData Object
	 * @param job PJL file buffer
	 * @param index Current operand's index in a job
	 * @param endPage Last position in a job buffer
	 * @return A new current position in a file buffer
	 */
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer job, int index,
			int endPage)
	{
		// get font directory from dictionary stack
		Dictionary fontDirectory = executionEnvironment.getDictionaryStack().getFontDirectory();
		// wrap it into PSDictionaryObject
		PSDictionaryObject psObj = new PSDictionaryObject(fontDirectory);
		// push dictionary object on operand stack
		executionEnvironment.getOperandStack().push(psObj);
		// return index to the next operand
		return index;
	}

	public PSObjects doClone()
	{
		PSObjects psObj = new OperatorFontDirectory();
		psObj.setAttribute(getAttribute());
		return psObj;
	}

}
