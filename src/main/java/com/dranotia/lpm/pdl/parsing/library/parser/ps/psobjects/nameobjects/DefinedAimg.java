/*
 * Handles the executable name Aimg: it marks the current page as Color or Mono, then skips the
 * inline image bytes that follow. The execute method reads an integer "bpc" from the dictionary
 * stack to pick the color mode. It then scans forward byte by byte from the given index for the
 * ASCII sequence EI followed by a carriage return, and falls back to endPage if the sequence is
 * not found. The returned index is where parsing resumes.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.DictionaryStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

public class DefinedAimg extends PSNameObject 
{
    private final String nameOfObject;
    /**
     * Set on every execute call and read by setColorOrMonoOnCurrentPage, so it must be assigned
     * before that method runs.
     */
    private ExecutionEnvironment executionEnvironment;
    private byte[] endOfImageDataKey;
    private int endOfImageDataKeyLength;
    
    public DefinedAimg()
    {
        setType(PSObjects.PSObjectTypes.NAME_TYPE);
        setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
        nameOfObject = "Aimg";
        endOfImageDataKey = null;
        endOfImageDataKeyLength = 0;
        executionEnvironment = null;
    }
    
    @Override
    public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, 
            MappedByteBuffer buffer, int index, int endPage)
    {
        int position = index;
        this.executionEnvironment = executionEnvironment;
        setColorOrMonoOnCurrentPage(parserData);
        position = cutImageOutOfTheBuffer(buffer, position, endPage);
        return position;
    }
    
    @Override
    public String getObjectName() {
        return nameOfObject;
    }

    private void setColorOrMonoOnCurrentPage(ParserData parserData) 
    {
        final String bpcId = "bpc";
        PSIntegerObject integerObject = null;
        DictionaryStack dictionaryStack = executionEnvironment.getDictionaryStack();
        PSObjects bpcObject = dictionaryStack.get(bpcId);
        // Stays 1 when "bpc" is missing, is not an integer, or is zero or negative.
        int bpc = 1; // BLACK_WHITE
        
        if ( (null != bpcObject) && 
             (PSObjects.PSObjectTypes.INTEGER_TYPE == bpcObject.getType()) )  {
            integerObject = (PSIntegerObject) bpcObject;
        }
        if ( (null != integerObject) && 
             (0 < integerObject.getIntegerValue()) ) {
            bpc = integerObject.getIntegerValue();
        }
        
        // A page already marked Color stays Color; a one-bit image only sets Mono on a page that
        // is not Color yet.
        if (1 < bpc) {
            parserData.getPageInfo().setPageColorMode("Color");
        }
        else if (!parserData.getPageInfo().getPageColorMode().equals("Color")) {
            parserData.getPageInfo().setPageColorMode("Mono");
        }
    }

    private int cutImageOutOfTheBuffer(MappedByteBuffer buffer, int index, int endPage) 
    {
        assignEndOfImageDataHexBytes();
        
        boolean moreBitmapData = true;
        int position = index;
        String endOfImage = new String(endOfImageDataKey, 
                                       Charset.forName("UTF-8"));
        byte[] endImageCommand = new byte [endOfImageDataKeyLength]; 
        
        while (moreBitmapData) {
            buffer.position(position);
            // Reads no more than the bytes still remaining, so near the end of the buffer the
            // array can keep bytes from the previous window.
            buffer.get(endImageCommand, 0, Math.min(endOfImageDataKeyLength, buffer.remaining()));
            String str = new String(endImageCommand, Charset.forName("UTF-8"));

            // With index 100, endPage 110 and the three-byte key, an unmatched scan reaches 108,
            // where 3 > 2, and returns 110.
            if ( endOfImageDataKeyLength > ( endPage - position ) ) {
                position = endPage;
                moreBitmapData = false;
            }
            else if ( !str.equals(endOfImage) ) {
                ++position;
            }
            else {
                // The returned position points at the E of the terminator, not past it.
                moreBitmapData = false;
            }
        }
        return position;
    }
    
    private void assignEndOfImageDataHexBytes() 
    {
        if (null != endOfImageDataKey) {
            endOfImageDataKey = new byte [0];
        }
        
        // the sequence of ASCII characters is EI<cr>
        byte [] endOfBitmapData = {0x45,0x49,(byte)0x0d} ;
        endOfImageDataKey = endOfBitmapData;
        endOfImageDataKeyLength = endOfBitmapData.length;
    }
    
    /**
     * The clone copies only the attribute; the key and environment fields start unset.
     */
    @Override
    public PSObjects doClone(){
        PSObjects psObj = new DefinedAimg();
        psObj.setAttribute(this.getAttribute());
        return psObj;
    }
}
