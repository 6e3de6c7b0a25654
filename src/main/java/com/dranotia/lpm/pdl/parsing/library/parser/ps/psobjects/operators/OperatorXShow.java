package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

/**
 * Records the page color mode when text is shown. The widths and the string are popped from the
 * operand stack.
 */
public class OperatorXShow extends PSOperatorObject {

	public OperatorXShow() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjectAttribute.EXECUTABLE);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer buffer,
		int index, int endPage) {
		// pop the widths, then the string
		executionEnvironment.getOperandStack().pop();
		executionEnvironment.getOperandStack().pop();
		if (executionEnvironment.getGraphicState().getColor()) {
			parserData.getPageInfo().setPageColorMode("Color");
		} else {
			// Color is sticky for the page, so a later mono show never resets it to Mono. The
			// current mode must not be null here.
			if (!parserData.getPageInfo().getPageColorMode().equals("Color")) {
				parserData.getPageInfo().setPageColorMode("Mono");
			}
		}
		return index;
	}

	@Override
	public PSObjects doClone() {
		PSObjects psObj = new OperatorXShow();

		psObj.setAttribute(getAttribute());

		return psObj;
	}

}
