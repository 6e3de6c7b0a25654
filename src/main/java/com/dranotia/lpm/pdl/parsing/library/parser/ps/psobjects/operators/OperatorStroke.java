/*
 * Implements an executable operator that paints nothing but classifies the page's colour mode from
 * the graphic state each time it runs. The mode can become "Color" from any state. It becomes
 * "Blank" only while neither "Color" nor "Mono" has been recorded and the current colour is white.
 * Otherwise it becomes "Mono", unless "Color" is already set.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSOperatorObject;

import java.nio.MappedByteBuffer;

public class OperatorStroke extends PSOperatorObject
{
    public OperatorStroke()
    {
        this.setType( PSObjectTypes.OPERATOR_TYPE );
        this.setAttribute( PSObjectAttribute.EXECUTABLE );
    }
    
	public int execute( ExecutionEnvironment executionEnvironment, 
						ParserData parserData,
						MappedByteBuffer buffer,
						int index,
						int endPage)
	{
		//--- determine if page color mode is monochrome or color
        
		if ( executionEnvironment.getGraphicState().getColor() )
		{
			parserData.getPageInfo().setPageColorMode("Color");
		
		}
		else if ( ( !parserData.getPageInfo().getPageColorMode().equals("Color") )
				&& ( !parserData.getPageInfo().getPageColorMode().equals("Mono") )
				&& ( executionEnvironment.getGraphicState().isWhite() ) )
		{
			parserData.getPageInfo().setPageColorMode("Blank");

		}
		else
		{
			if ( !parserData.getPageInfo().getPageColorMode().equals("Color") )
			{
				parserData.getPageInfo().setPageColorMode("Mono");
			}
		}		
		return index;
	}

    public PSObjects doClone()
    {
        /**
         * This will clone the actual object and the data also
         */
        PSObjects psObj = new OperatorStroke();
        psObj.setAttribute( this.getAttribute() );
        return psObj;
    }
}
