package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;

import java.nio.MappedByteBuffer;

/**
 * This class implements the PostScript operator XS
 */
public class DefinedXS extends PSNameObject {

	/** The object's name */
	private static final String nameOfObject = "xS";
	
	/**
	 * The constructor sets all our attributes
	 */
	public DefinedXS() {
		setType(PSObjectTypes.NAME_TYPE);
		setAttribute(PSObjectAttribute.EXECUTABLE);
	}

	/**
	 * The execute method for this class 
	 */
	public int execute(ExecutionEnvironment executionEnvironment, ParserData jobData,
			MappedByteBuffer data, int dataLength, int endPage) {
		
		// Color in the graphic state marks the page Color. Otherwise the page becomes Mono unless
		// it is already Color, so it never goes back from Color to Mono.
		if (executionEnvironment.getGraphicState().getColor())
			{
			jobData.getPageInfo().setPageColorMode("Color");
			}
		else if (!jobData.getPageInfo().getPageColorMode().equals("Color"))
			{
			jobData.getPageInfo().setPageColorMode("Mono");
			}
		
		// No operands are popped and no bytes consumed.
		return dataLength;
	} /* close execute. */

	/**
	 * Return the name of this object
	 */
	public String getObjectName() {
		return nameOfObject;
	}

	/**
	 * Returns a clone of this object
	 */
	public PSObjects doClone() {
		PSObjects psObj = new DefinedXS();
		psObj.setAttribute(getAttribute());
		return psObj;
	}

}
