package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute;

import com.dranotia.lpm.parsing.library.parser.constants.Duplex;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.Attribute;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

public class DuplexPageMode extends Attribute
{
	private Duplex duplexValue;
	
	public DuplexPageMode(GraphicsState graphicsState)
	{
		byte[] data = graphicsState.getDatavalue().popDataTypeStack();
		// The popped bytes are stored back on the data value with setData.
		graphicsState.getDatavalue().setData(data);
		
		// Only 0 (horizontal binding, the short edge) and 1 (vertical binding, the long edge) are
		// recognised; any other first byte gives UNKNOWN.
		switch(data[0])
		{
		case 0:
			duplexValue = Duplex.SHORT_EDGE;
			break;
		case 1:
			duplexValue = Duplex.LONG_EDGE;
			break;
		default:
			duplexValue = Duplex.UNKNOWN;
			break;
		}
	}
	
	public Duplex getDuplexPageMode()
	{
		return duplexValue;
	}
}
