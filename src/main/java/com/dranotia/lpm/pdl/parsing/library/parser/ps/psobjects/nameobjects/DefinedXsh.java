package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;

import java.nio.MappedByteBuffer;

/**
 * This class implements the PostScript operator XSH.
 */
public class DefinedXsh extends PSNameObject {

	/** The object's name */
	private static final String nameOfObject = "xsh";
	
	/**
	 * The constructor sets all our attributes.
	 */
	public DefinedXsh() {
		setType(PSObjectTypes.NAME_TYPE);
		setAttribute(PSObjectAttribute.EXECUTABLE);
	}

	/**
	 * The execute method for this class. 
	 */
	public int execute(ExecutionEnvironment executionEnvironment, ParserData jobData,
			MappedByteBuffer data, int dataLength, int endPage) {
		
		// The page follows the current graphic state's color flag. A page already recorded as
		// Color keeps that mode even when the state is not color.
		if (executionEnvironment.getGraphicState().getColor())
			{
			jobData.getPageInfo().setPageColorMode("Color");
			}
		else if (!jobData.getPageInfo().getPageColorMode().equals("Color"))
			{
			jobData.getPageInfo().setPageColorMode("Mono");
			}
		
		// xsh pops no operands and consumes no bytes, so the input position is returned.
		return dataLength;
		} /* close execute. */

	/**
	 * Return the name of this object.
	 */
	public String getObjectName() {
		return nameOfObject;
	}

	/**
	 * Returns a clone of this object
	 */
	public PSObjects doClone() {
		PSObjects psObj = new DefinedXsh();
		psObj.setAttribute(getAttribute());
		return psObj;
		} /* close doClone(). */

	} /* close class DefinedXsh. */
