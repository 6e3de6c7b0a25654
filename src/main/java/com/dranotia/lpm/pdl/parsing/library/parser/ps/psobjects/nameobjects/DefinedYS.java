/*
 * Executable name object yS that leaves the operand stack alone and reads nothing from the buffer;
 * executing it records the page's colour mode from the graphic state's colour flag. The
 * constructor fixes the name, type and executable attribute, and doClone rebuilds the object with
 * only the attribute copied.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;

import java.nio.MappedByteBuffer;

public class DefinedYS extends PSNameObject
{
    private final String nameOfObject;
    
    public DefinedYS ()
    {
        super();
        setType (PSObjectTypes.NAME_TYPE);
        setAttribute (PSObjects.PSObjectAttribute.EXECUTABLE);
        nameOfObject = "yS";
    }
    
    
    /**{@inheritDoc}
     */
    @Override
    public int execute(ExecutionEnvironment executionEnvironment ,ParserData parserData ,MappedByteBuffer buffer , int index , int endPage)
    {
        //Determine the page color mode
        if(executionEnvironment.getGraphicState().getColor())
        {
            parserData.getPageInfo().setPageColorMode("Color");
            
        }
        else if(!(parserData.getPageInfo().getPageColorMode().equals("Color")) )
        {
            // Mono is written only while the page is not yet marked Color, so one colour hit
            // survives later monochrome calls on the same page. getPageColorMode must not return
            // null here, or equals throws.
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
        PSObjects psObj = new DefinedYS();
        // Copying the attribute keeps a clone that was made literal literal; the name is always
        // "yS" from the constructor.
        psObj.setAttribute (getAttribute ());
        return psObj;
    }
}
