/*
 * Implements an executable operator that pops one operand, discards it, and then records the page
 * colour mode in the parser data from the current graphic state's colour flag. The mode only moves
 * toward "Color": a colour state sets "Color", while a non-colour state writes "Mono" unless the
 * page is already "Color".
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorShow extends PSOperatorObject
{
    public OperatorShow()
    {
        this.setType( PSObjectTypes.OPERATOR_TYPE );
        this.setAttribute( PSObjectAttribute.EXECUTABLE );
    }

    public int execute( ExecutionEnvironment executionEnvironment,
                        ParserData parserData,
                        MappedByteBuffer buffer,
                        int index,
                        int endPage )
    {
    	// pop string
    	executionEnvironment.getOperandStack().pop();
    	
        //--- determine if page color mode is monochrome or color
        
		if ( executionEnvironment.getGraphicState().getColor() )
		{
			parserData.getPageInfo().setPageColorMode("Color");
		
		}
		else
		{
			// Once any colour drawing has marked the page "Color", later monochrome text cannot
			// downgrade it; equals is called on the stored mode, so a null mode would throw
			// NullPointerException.
			if ( !parserData.getPageInfo().getPageColorMode().equals("Color") )
			{
				parserData.getPageInfo().setPageColorMode("Mono");
			}
		}		
		
        // The position comes back unchanged because this operator reads no bytes from the buffer.
        return index;
    }

    public PSObjects doClone()
    {
        /**
         * This will clone the actual object and the data also
         */
        PSObjects psObj = new OperatorShow();
        psObj.setAttribute( this.getAttribute() );
        return psObj;
    }
}
