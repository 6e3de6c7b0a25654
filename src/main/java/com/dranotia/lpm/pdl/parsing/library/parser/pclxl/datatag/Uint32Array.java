/*
 * Decodes a uint32 array value at the offset. It records tag 0xca in the graphics state's shared
 * DataValue, reads the element count from a ubyte or uint16 length prefix, stores count times four
 * raw bytes, and returns the index just past them.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

public class Uint32Array
{

	private Uint32Array()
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
		int index = offset;
		index++;
		DataValue datavalue = gs.getDatavalue();
		datavalue.setDataTag((byte) 0xca);
		byte c; 
		{
			c = buffer.get(index);
		}
		int arraysize = 0;
		byte[] buf = new byte[4];
		if ((byte) 0xc0 == c) {
			index++;
			buffer.position(index);
			buffer.get(buf, 0, 1);
			arraysize =  buf[0] ;
			// A ubyte count of 0xff reads as -1 and is lifted back to 255.
			arraysize = (0 > arraysize) ? arraysize + 256 : arraysize;
			index++;
		}
		if ((byte) 0xc1 == c) {
			index++;
			buffer.position(index);
			buffer.get(buf, 0, 2);
			int b0, b1; // ubyte
			b0 = buf[0];
			b1 = buf[1];
			b0 = (0 > b0) ? b0 + 256 : b0;
			b1 = (0 > b1) ? b1 + 256 : b1;
			// Little-endian count: bytes 0x10 0x01 give 16 + 256 = 272 elements, so 1088 data
			// bytes.
			arraysize = (b1 * 256) + b0;
			index += 2;
		}
		// Any other prefix type byte leaves the count at zero, so nothing is copied and the index
		// stays on that byte.
		int size = arraysize * 4;
		byte[] data = new byte[size];
		buffer.position(index);
		buffer.get(data, 0, size);
		datavalue.setData(data);
		index += size;
		return index;
	}
}
