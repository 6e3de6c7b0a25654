/*
 * Holds an array or procedure body as a linked list of objects. Executing a literal array, or an
 * executable one still marked deferred, pushes it onto the operand stack. Otherwise each element
 * is cloned and executed in order, and the position returned by one element is passed to the next.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class PSArrayObject extends PSObjects{

	public PSArrayObject() {
		
	}
	
	/**
	 * Used by doClone: the copy shares the same element list instead of copying it.
	 */
	public PSArrayObject(PSArrayObject psArrayObject) {
		setAttribute(psArrayObject.getAttribute());
		setType(psArrayObject.getType());
		setAccess(psArrayObject.getAccess());
		setLength(psArrayObject.getLength());
		setName(psArrayObject.getName());
		executionDeferred = psArrayObject.getExecutionDeferred();
		objectArray = psArrayObject.getValue();
	}
	
	public PSArrayObject(LinkedList<PSObjects> objectArray, boolean isProcedure) {
		setType(PSObjects.PSObjectTypes.ARRAY_TYPE);
		if(!isProcedure) {
			setAttribute(PSObjects.PSObjectAttribute.LITERAL);
			executionDeferred = false;
		} else {
			setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
			executionDeferred = true;
		}
		this.objectArray = objectArray;
	}
	
	public PSArrayObject(ArrayList<LinkedList<PSObjects>> objectArray, boolean isProcedure, int counter) {
		setType(PSObjects.PSObjectTypes.ARRAY_TYPE);
		if(!isProcedure) {
			setAttribute(PSObjects.PSObjectAttribute.LITERAL);
			executionDeferred = false;
		} else {
			setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
			executionDeferred = true;
		}
		setObjectArray(objectArray, counter);
	}
	
	/**
	 * Takes the inner list at index counter (a negative counter counts as 0), copies its elements
	 * into a new body and removes that list from the caller's list. For example, with three inner
	 * lists and counter 1, the second becomes the body and two remain. An empty outer list leaves
	 * the body null; a null or empty inner list, or an index past the end, leaves an empty body.
	 */
	private void setObjectArray(ArrayList<LinkedList<PSObjects>> objectArray, int counter) {
		if(objectArray.isEmpty()) {
			return;
		}

		int count = (counter > 0) ? counter : 0;

		this.objectArray = new LinkedList<PSObjects>();

		if(count < objectArray.size()) {
			LinkedList<PSObjects> l = objectArray.get(count);

			if(l != null && l.size() > 0) {
				Iterator<PSObjects> iterator = l.iterator();
				while(iterator.hasNext()) {
					this.objectArray.add(iterator.next());
				}

				objectArray.remove(count);
			}
		}
	}
	
	@Override
	public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer buffer, int index, int endPage) {
		
		int position = index;
		if(getAttribute() == PSObjects.PSObjectAttribute.LITERAL || 
			(getAttribute() == PSObjects.PSObjectAttribute.EXECUTABLE && executionDeferred)) {
			// Clearing the flag means the next execution of this same instance runs the body.
			executionDeferred = false;
			executionEnvironment.getOperandStack().push(this);
		} else {
			LinkedList<PSObjects> localObjectArray = objectArray;		
			Iterator<PSObjects> it = localObjectArray.iterator(); 
			while(it.hasNext()) {
				PSObjects item = it.next();
				// Cloning first keeps the stored elements, and their deferred flags, unchanged by
				// execution.
				item = item.clone();
				position = item.execute(executionEnvironment, parserData, buffer, position, endPage);
			}
		}
		
		return position;
	}

	public boolean getExecutionDeferred() {
		return executionDeferred;
	}
	
	public LinkedList<PSObjects> getValue() {
		return objectArray;
	}

	@Override
	public PSObjects doClone() {
		PSObjects psObj = new PSArrayObject(this);
		return psObj;
	}

	private LinkedList<PSObjects> objectArray;
	private boolean executionDeferred;
}
