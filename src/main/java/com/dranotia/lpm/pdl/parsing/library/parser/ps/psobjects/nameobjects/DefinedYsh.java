/*
 * Executable name ysh, the same colour-mode hook as yS under another name. Executing it consumes
 * no operands and returns index unchanged. It updates the page info's colour mode from the graphic
 * state's colour flag.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;

import java.nio.MappedByteBuffer;

public class DefinedYsh extends PSNameObject
{
    private final String nameOfObject;
    public DefinedYsh()
    {
        super();
        setType (PSObjectTypes.NAME_TYPE);
        setAttribute (PSObjects.PSObjectAttribute.EXECUTABLE);
        nameOfObject = "ysh";
        
    }

    /**{@inheritDoc}
     */
    @Override
    public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer buffer, int index , int endPage)
    {
        //Determine the page color mode
        if(executionEnvironment.getGraphicState().getColor())
        {
            parserData.getPageInfo().setPageColorMode("Color");
            
        }
        else if(!(parserData.getPageInfo().getPageColorMode().equals("Color")) )
        {
            // Color is sticky for the page: a false flag writes Mono only when the stored mode is
            // not already Color. For example, calls with flags true then false leave Color. A null
            // stored mode would make equals throw.
            parserData.getPageInfo().setPageColorMode("Mono");
            
        }
        
        return index;
    }
    
    @Override
    public String getObjectName()
    {
        return nameOfObject;
    }
    
    /**{@inheritDoc}
     */
    @Override
    public PSObjects doClone ()
    {
        PSObjects psObj = new DefinedYsh();
        // The new instance gets the name "ysh" from its constructor; only the executable or
        // literal attribute needs copying.
        psObj.setAttribute (getAttribute ());
        return psObj;
    }
}
