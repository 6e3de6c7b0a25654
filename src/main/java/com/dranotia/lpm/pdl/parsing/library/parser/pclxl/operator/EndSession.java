package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator;

import java.nio.MappedByteBuffer;

public class EndSession
{

	private EndSession()
   {
   }

   /**
    * Process the command and set appropriate global structure.
    * 
    * @param buffer
    * @param offset
    * @return offset at index where this process is completed
    */
	public static int process(MappedByteBuffer buffer, int offset) {
		// Returns the buffer limit, which puts the index past all remaining bytes whatever the
		// offset.
		return buffer.limit();
	}
}
