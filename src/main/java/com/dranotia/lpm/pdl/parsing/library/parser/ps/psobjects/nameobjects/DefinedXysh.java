package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;

import java.nio.MappedByteBuffer;

/**
 * This class implements the PostScript operator XYSH.
 */
public class DefinedXysh extends PSNameObject {

	/** The object's name */
	private static final String nameOfObject = "xysh";
	
	/**
	 * The constructor sets all our attributes.
	 */
	public DefinedXysh() {
		setType(PSObjectTypes.NAME_TYPE);
		setAttribute(PSObjectAttribute.EXECUTABLE);
	}

	/**
	 * The execute method for this class.
	 */
	public int execute(ExecutionEnvironment executionEnvironment, ParserData jobData,
			MappedByteBuffer data, int dataLength, int endPage) {
		// Color in the graphic state sets the page to Color. Otherwise Mono is set only if the
		// page has not already been marked Color.
		if (executionEnvironment.getGraphicState().getColor())
			{
			jobData.getPageInfo().setPageColorMode("Color");
			}
		else if (!jobData.getPageInfo().getPageColorMode().equals("Color"))
			{
			jobData.getPageInfo().setPageColorMode("Mono");
			}
		
		// The position is returned unchanged, since xysh reads nothing from the buffer or stack.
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
		PSObjects psObj = new DefinedXysh();
		psObj.setAttribute(getAttribute());
		return psObj;
		} /* close doClone(). */

	} /* close class DefinedXysh. */
