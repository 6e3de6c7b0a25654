/*
 * Executable name zS that marks the current page as Color or Mono from the graphic state's colour
 * flag when executed. It pops nothing and returns the buffer index as given, so the caller's scan
 * position does not move. getObjectName reports "zS".
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;

import java.nio.MappedByteBuffer;

public class DefinedZS extends PSNameObject
{
    private final String nameOfObject;
    
    public DefinedZS ()
    {
        super();
        setType (PSObjectTypes.NAME_TYPE);
        setAttribute (PSObjects.PSObjectAttribute.EXECUTABLE);
        nameOfObject = "zS";
    }
    
    /**{@inheritDoc}
     */
    @Override
    public int execute(ExecutionEnvironment executionEnvironment , ParserData parserData ,MappedByteBuffer buffer , int index , int endPage)
    {
        //Determine the page color mode
        if(executionEnvironment.getGraphicState().getColor())
        {
            parserData.getPageInfo().setPageColorMode("Color");
            
        }
        else if(!(parserData.getPageInfo().getPageColorMode().equals("Color")) )
        {
            // Once a page is Color, a later monochrome zS does not overwrite it. The stored mode
            // must already be non-null when the flag is false, since equals is called on it.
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
        PSObjects psObj = new DefinedZS();
        // Only the attribute differs between instances, so copying it is enough for a full clone.
        psObj.setAttribute (getAttribute ());
        return psObj;
    }
}
