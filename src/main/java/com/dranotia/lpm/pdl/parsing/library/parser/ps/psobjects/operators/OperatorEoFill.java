/*
 * Updates the page colour mode from the graphic state's colour flags each time a fill is painted;
 * it consumes no operands and does not move the read position.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorEoFill extends PSOperatorObject{

	public OperatorEoFill(){
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment,
			ParserData parserData, MappedByteBuffer buffer, int index, int endPage) {
		// A colour paint always marks the page Color, and none of the later branches ever replaces
		// Color.
		if(executionEnvironment.getGraphicState().getColor() == true){
			parserData.getPageInfo().setPageColorMode("Color");
		}else if(!(parserData.getPageInfo().getPageColorMode().equals("Color")) && !(parserData.getPageInfo().getPageColorMode().equals("Mono")) && executionEnvironment.getGraphicState().isWhite() == true){
			parserData.getPageInfo().setPageColorMode("Blank");
		} else if(!(parserData.getPageInfo().getPageColorMode().equals("Color"))){
			parserData.getPageInfo().setPageColorMode("Mono");
		}
		return index;
	}
	
	@Override
	public PSObjects doClone() {
		// The clone is a new operator that keeps this object's attribute.
		PSObjects psObj = new OperatorEoFill();
		psObj.setAttribute(getAttribute());
		
		return psObj;
	}

}
