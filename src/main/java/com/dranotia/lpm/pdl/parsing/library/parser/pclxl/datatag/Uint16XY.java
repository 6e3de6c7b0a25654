package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.DataValue;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

public class Uint16XY
{

	private Uint16XY()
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
		// The offset points at the tag byte itself and the four value bytes follow it, so the
		// returned index is offset + 5.
		int index = offset;
		index++;
		DataValue datavalue = gs.getDatavalue();
		datavalue.setDataTag((byte) 0xd1);
		byte[] data = new byte[4];
		buffer.position(index);
		buffer.get(data, 0, 4);
		// Little-endian unsigned 16-bit x and y values
		int a0, a1, a2, a3;
		// Masking with 0xff keeps each byte unsigned; bytes 0x10 0x02 give x = 16 + 256 * 2 = 528.
		a0 = data[0] & 0xff;
		a1 = data[1] & 0xff;
		a2 = data[2] & 0xff;
		a3 = data[3] & 0xff;
		xvalue = a0 + (256 * a1);
		yvalue = a2 + (256 * a3);
		 
		datavalue.setData(data);
		index += 4;
		return index;
	}

	public  static int getXvalue() {
		 
		return xvalue;
	}

	public static int getYvalue() {
		 
		return yvalue;
	}

	/**
	 * These values are shared by all callers, and each process call overwrites the pair from the
	 * previous call.
	 */
	static private int xvalue = 0;
	static private int yvalue = 0;
}
