package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

public class Uint32XY
{

	private Uint32XY()
   {
   }

   /**
    * Process the command and set appropriate global structure.
    * 
    * @param buffer
    * @param offset
    * @param gs
    * @return offset at index where this process is completed
    */
	public static int process(MappedByteBuffer buffer, int offset,
			GraphicsState gs) {
		// Skips the tag byte, then copies eight value bytes (two 32-bit values) without decoding
		// them; the result is offset + 9.
		int index = offset;
		index++;
		DataValue datavalue = gs.getDatavalue();
		datavalue.setDataTag((byte) 0xd2);
		byte[] data = new byte[8];
		buffer.position(index);
		buffer.get(data, 0, 8);
		datavalue.setData(data);
		index += 8;
		return index;
	}
}
