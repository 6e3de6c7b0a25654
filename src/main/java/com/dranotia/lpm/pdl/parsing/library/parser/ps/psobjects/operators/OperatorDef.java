/*
 * Implements a definition operator: it takes a key and a value from the operand stack and stores
 * the pair through the dictionary stack's add. When the key is not a name, both operands go back
 * on the stack.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorDef extends PSOperatorObject {
	public OperatorDef() {
		setType(PSObjectTypes.OPERATOR_TYPE);
		setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
	}

	@Override
	public int execute(ExecutionEnvironment executionEnvironment,
			ParserData parserData, MappedByteBuffer buffer, int index, int endPage) {
		// The value sits on top, so it is popped first and the key lies beneath it; for /x 5
		// pushed in that order, o2 is 5 and o1 is /x.
		PSObjects o2 = executionEnvironment.getOperandStack().pop();
		PSObjects o1 = executionEnvironment.getOperandStack().pop();

		// If either pop yields null, nothing is stored and the read position comes back unchanged.
		if ((null == o2) || (null == o1)) {
			return index;
		}

		// the key must be a name
		if (PSObjectTypes.NAME_TYPE == o1.getType()) {
			PSNameObject n = (PSNameObject) o1;
			executionEnvironment.getDictionaryStack()
					.add(n.getObjectName(), o2);
		} else {
			// A key that is not a name is pushed back before the value, so the two operands end in
			// their original stack order.
			executionEnvironment.getOperandStack().push(o1);
			executionEnvironment.getOperandStack().push(o2);
		}

		return index;
	}

	@Override
	public PSObjects doClone() {
		// The clone is a fresh operator that carries this object's attribute; its constructor sets
		// the type.
		PSObjects o = new OperatorDef();
		o.setAttribute(getAttribute());
		
		return o;
	}
}
