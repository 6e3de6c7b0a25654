/*
 * Holds an operator name as an executable PostScript object. Executing it returns the given
 * offset, so the parse position does not move. Cloning rebuilds the object from the same name.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;

import java.nio.MappedByteBuffer;

public class PSOperatorObject extends PSObjects {
	private String operatorName;
	
	public PSOperatorObject() {
		
	}
	
	public PSOperatorObject(final String operatorName) {
		super.setType(PSObjectTypes.OPERATOR_TYPE);
		super.setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
		this.operatorName = operatorName;
	}
	
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer data, int offset, int size) {
		return offset;
	}
	
	public String getOperatorName() {
		return operatorName;
	}
	
	/**
	 * The constructor makes the copy executable, then the copy takes this object's current
	 * attribute, so a literal operator stays literal in its clone.
	 */
	@Override
	public PSObjects doClone() {
		final PSObjects psObj = new PSOperatorObject(this.operatorName);
		psObj.setAttribute(this.getAttribute());
		return psObj;
	}
}
