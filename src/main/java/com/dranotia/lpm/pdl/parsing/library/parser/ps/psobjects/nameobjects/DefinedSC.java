package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSRealObject;

import java.nio.MappedByteBuffer;

/**
 * This class implements the Adobe PostScript operator: sc
 */
public class DefinedSC extends PSNameObject
{
	/** Name of object */
	private static final String nameOfObject = "sc";
	
	/**
	 * The constructor.
	 */
	public DefinedSC() {
		setType(PSObjectTypes.NAME_TYPE);
		setAttribute(PSObjectAttribute.EXECUTABLE);
	}
	
	/*
	 * Execute method
	 */
	public int execute(ExecutionEnvironment executionEnvironment, ParserData jobData, MappedByteBuffer data, int dataLength, int endPage) {
		
		// Sum of the three numeric components; the color test only needs it to be above zero. For
		// example, 0 0 0.5 sums to 0.5.
		double		adobePostScriptColorValue = 0;
		double		adobePostScriptColorValue2 = 0;
		boolean		allColorValuesAreEqual = true;
		// Each integer or real operand overwrites this flag, so it ends up reflecting only the
		// last numeric operand popped.
		boolean		makeColorWhite = false;
		PSObjects   psObject = null;
		int i = 0;

		/*  Pop the three color operands. */
		for (i=0; i<3; i++) {
			// A non-numeric operand leaves this at 0, and it is still compared as 0 below.
			double		color1 = 0;
			psObject = executionEnvironment.getOperandStack().pop();
			// An empty stack ends execution with the graphic state unchanged; operands already
			// popped stay consumed.
			if (null == psObject) {
				return dataLength;
				}
			else if (PSObjectTypes.INTEGER_TYPE == psObject.getType()) {
				color1 = ((PSIntegerObject)psObject).getIntegerValue();
				adobePostScriptColorValue += color1;
				if (color1 == 1)
					makeColorWhite = true;
				else
					makeColorWhite = false;
				}
			else if (PSObjectTypes.REAL_TYPE == psObject.getType()) {
				color1 = ((PSRealObject)psObject).getRealValue();
				adobePostScriptColorValue += color1;
				if (color1 == 1)
					makeColorWhite = true;
				else
					makeColorWhite = false;
				}
			if (0 == i) {
				// Save off the first value so we can determine if the color values are the same.
				adobePostScriptColorValue2 = color1;
				}
			else {
				// Comparing with the previous operand is enough, since three values are all equal
				// only if both adjacent pairs are.
				if (adobePostScriptColorValue2 != color1)
					allColorValuesAreEqual = false;
				
				adobePostScriptColorValue2 = color1; // Save off this color value.
				}
			} // close for
		
		/* There must be diferent color values to have color. */
		if ((0 < adobePostScriptColorValue) &&
		    (false == allColorValuesAreEqual))
			{
			// Unequal components with a positive sum, such as 1 0 0, mean color. Equal ones, such
			// as 0.5 0.5 0.5, never reach this branch.
			executionEnvironment.getGraphicState().setColor(true);
			executionEnvironment.getGraphicState().setWhite(false);
			}
		else if (true == makeColorWhite)
			{
			// Reached when the color test fails and the last numeric operand popped was exactly 1,
			// as with 1 1 1.
			executionEnvironment.getGraphicState().setWhite(true);
			executionEnvironment.getGraphicState().setColor(false);
			}
		else
			{
			executionEnvironment.getGraphicState().setColor(false);
			executionEnvironment.getGraphicState().setWhite(false);
			}
		

		// sc consumes no bytes, so the position is returned unchanged.
		return dataLength;
	} /* close execute(). */

	/*
	 * For operators, return operator name
	 */
	public String getObjectName() {
		return nameOfObject;
	}

	/*
	 * Clone
	 */
	public PSObjects doClone(){
		PSObjects psObj = new DefinedSC();
		psObj.setAttribute(getAttribute());
		return psObj;
	}

}
