package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSRealObject;

import java.nio.MappedByteBuffer;

/**
 * Operator handler for the gt operator.
 * 
 */
public class OperatorGt extends PSOperatorObject
{

	public OperatorGt()
	{
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjectAttribute.EXECUTABLE);
	}

	/**
	 * Operator - is first operand &gt; second operand
	 * 
	 * @param executionEnvironment
	 *            Execution environment(dictionary and operand stacks)
	 * @param parserData
	 *            ParserData Object
	 * @param job
	 *            PJL file buffer
	 * @param i
	 *            Current operand's index in a job
	 * @param endPage
	 *            Last position in a job buffer
	 * @return A new current position in a file buffer
	 */
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer job, int i,
			int endPage)
	{

		// get operands from operand stack
		PSObjects firstObject = executionEnvironment.getOperandStack().pop();
		PSObjects secondObject = executionEnvironment.getOperandStack().pop();

		if ((null != firstObject) && (null != secondObject))
		{
			// if both of them are numeric objects
			if (((PSObjectTypes.INTEGER_TYPE == firstObject.getType()) || (PSObjectTypes.REAL_TYPE == firstObject
					.getType()))
					&& ((PSObjectTypes.INTEGER_TYPE == secondObject.getType()) || (PSObjectTypes.REAL_TYPE == secondObject
							.getType())))
			{
				// get double numeric values
				double a = getNumberFromPSObject(secondObject);
				double b = getNumberFromPSObject(firstObject);

				boolean result = false;
				if (a > b)
				{
					result = true;
				}
				// create boolean object and push it to operand stack
				PSBooleanObject boolObject = new PSBooleanObject(result);
				executionEnvironment.getOperandStack().push(boolObject);
			}
			// if both of them are string objects
			else if ((PSObjectTypes.STRING_TYPE == firstObject.getType()
					&& PSObjectTypes.STRING_TYPE == secondObject.getType()))
			{
				// TODO
				// compare string values
			}
		}
		return i;
	}

	@Override
	public PSObjects doClone()
	{
		PSObjects psObj = new OperatorGt();
		psObj.setAttribute(getAttribute());
		return psObj;
	}

	private double getNumberFromPSObject(PSObjects psObj)
	{
		double returnValue = 0;

		if (PSObjectTypes.INTEGER_TYPE == psObj.getType())
		{
			returnValue = ((PSIntegerObject) psObj).getIntegerValue();
		}
		else if (PSObjectTypes.REAL_TYPE == psObj.getType())
		{
			returnValue = ((PSRealObject) psObj).getRealValue();
		}
		return returnValue;
	}
}
