/*
 * Consumes the pending value from the data-type stack, stores those same bytes back through
 * setData on the DataValue, and reports Duplex.SIMPLEX whatever the bytes contain.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute;

import com.dranotia.lpm.parsing.library.parser.constants.Duplex;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.Attribute;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

public class SimplexPageMode extends Attribute
{
	private final Duplex duplexValue;
	
	public SimplexPageMode(GraphicsState graphicsState) 
	{
		byte[] data = graphicsState.getDatavalue().popDataTypeStack();
		graphicsState.getDatavalue().setData(data);
		
		duplexValue = Duplex.SIMPLEX;
	}

	public Duplex getSimplexPageMode() 
	{
		return duplexValue;
	}
}
