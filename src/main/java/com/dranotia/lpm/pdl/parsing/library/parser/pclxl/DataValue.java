/*
 * Holds the raw operand data for attribute operators: byte arrays are pushed on a stack and popped
 * later. RGBColor, for example, pops one array, stores it with setData and then checks the tag.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl;

import java.util.Stack;

public class DataValue {
	
	private final Stack<byte[]> dataTypeStack;
	private byte[] data;
	private byte dataTag;
	
	public DataValue(){
		dataTypeStack = new Stack<>();
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	/**
	 * Pops the most recently pushed array; an empty stack throws EmptyStackException.
	 */
	public byte[] popDataTypeStack() {
		return dataTypeStack.pop();
	}

	public void pushDataTypeStack(byte[] dataType) {
		dataTypeStack.push(dataType);
	}

	public byte getDataTag() {
		return dataTag;
	}

	public void setDataTag(byte dataTag) {
		this.dataTag = dataTag;
	}
	
}
