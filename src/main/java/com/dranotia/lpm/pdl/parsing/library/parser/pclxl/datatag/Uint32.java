package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

public class Uint32
{

	private Uint32()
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
		// Skips the tag byte at offset, then copies the four value bytes into the data value
		// without decoding them; the result is offset + 5.
		int index = offset;
		index++;
		DataValue datavalue = gs.getDatavalue();
		datavalue.setDataTag((byte) 0xc2);
		byte[] data = new byte[4];
		buffer.position(index);
		buffer.get(data, 0, 4);
		datavalue.setData(data);
		index += 4;
		return index;
	}
}
