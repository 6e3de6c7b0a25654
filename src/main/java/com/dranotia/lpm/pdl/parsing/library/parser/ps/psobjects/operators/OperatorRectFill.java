package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

/**
 * This class represents the rectfill PostScript operator
 * 
 */
public class OperatorRectFill extends PSOperatorObject {
	/**
	 * Default constructor
	 */
	public OperatorRectFill() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjectAttribute.EXECUTABLE);
	}

	/**
	 * Overriding execute from PSObjects
	 */
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer buffer,
			int index, int endPage) {

		// The rectfill causes a filled rectangle in the graphic state's page color,
		// which does
		// effectively turn the tint to the specified color. Setting white would turn
		// everything
		// on the page white, and setting black would result in everything becoming
		// black on the page
		if (executionEnvironment.getGraphicState().getColor()) {
			parserData.getPageInfo().setPageColorMode("Color");
		} else if (!(parserData.getPageInfo().getPageColorMode().equals("Color")
				|| parserData.getPageInfo().getPageColorMode().equals("Mono"))
				&& executionEnvironment.getGraphicState().isWhite()) {
			// neither color nor mono yet and filled with white
			parserData.getPageInfo().setPageColorMode("Blank");
		} else if (!parserData.getPageInfo().getPageColorMode().equals("Color")) {
			parserData.getPageInfo().setPageColorMode("Mono");
		}

		return index;
	}

	/**
	 * Overriding doClone from PSObjects
	 */
	@Override
	public PSObjects doClone() {
		PSObjects psObj = new OperatorRectFill();
		psObj.setAttribute(getAttribute());
		return psObj;
	}
}
