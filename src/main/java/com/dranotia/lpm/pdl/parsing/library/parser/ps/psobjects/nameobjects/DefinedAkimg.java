/*
 * Handles the executable name Akimg in the same way as the Aimg handler. It sets the page color
 * mode from an integer "bpc" found on the dictionary stack. It then skips inline image data by
 * searching byte by byte for EI plus a carriage return, bounded by endPage, and returns the index
 * where parsing continues.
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

public class DefinedAkimg extends PSNameObject {

    private final String nameOfObject;
    /**
     * Stored by execute and used by setColorOrMonoOnCurrentPage, so execute must store it first.
     */
    private ExecutionEnvironment executionEnvironment;
    private byte[] endOfImageDataKey;
    private int endOfImageDataKeyLength;

    public DefinedAkimg() {
        setType(PSObjects.PSObjectTypes.NAME_TYPE);
        setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
        nameOfObject = "Akimg";
        endOfImageDataKey = null;
        endOfImageDataKeyLength = 0;
        executionEnvironment = null;
    }

    @Override
    public String getObjectName() {
        return nameOfObject;
    }

    @Override
    public PSObjects doClone(){
        // Only the attribute is copied; the scan key is rebuilt on each execute anyway.
        PSObjects psObj = new DefinedAkimg();
        psObj.setAttribute(this.getAttribute());
        return psObj;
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
    
    private void setColorOrMonoOnCurrentPage(ParserData parserData) 
    {
        final String bpcId = "bpc";
        PSIntegerObject integerObject = null;
        DictionaryStack dictionaryStack = executionEnvironment.getDictionaryStack();
        PSObjects bpcObject = dictionaryStack.get(bpcId);
        // Used unless "bpc" is a positive integer, so a missing or non-integer entry counts as
        // black and white.
        int bpc = 1; // BLACK_WHITE
        
        if ( (null != bpcObject) && 
             (PSObjects.PSObjectTypes.INTEGER_TYPE == bpcObject.getType()) )  {
            integerObject = (PSIntegerObject) bpcObject;
        }
        if ( (null != integerObject) && 
             (0 < integerObject.getIntegerValue()) ) {
            bpc = integerObject.getIntegerValue();
        }
        
        // Once Color is set it is never downgraded here; for example, a bpc of 8 followed by a bpc
        // of 1 leaves the page Color.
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
            // Math.min keeps get from throwing when fewer than three bytes remain in the buffer.
            buffer.get(endImageCommand, 0, Math.min(endOfImageDataKeyLength, buffer.remaining()));
            String str = new String(endImageCommand, Charset.forName("UTF-8"));

            // This test runs before the comparison, so no match is accepted unless all three key
            // bytes lie before endPage; with endPage 50, the last position tried is 47.
            if ( endOfImageDataKeyLength > ( endPage - position ) ) {
                position = endPage;
                moreBitmapData = false;
            }
            else if ( !str.equals(endOfImage) ) {
                ++position;
            }
            else {
                // The position is left on the first terminator byte; the caller resumes there.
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
}
