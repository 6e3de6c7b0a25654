/*
 * Handles the Iimg name when executed. It marks the current page Color or Mono from the bpc value
 * found on the dictionary stack, then scans the mapped buffer for the bytes E, I, CR after the
 * image data and returns that position. execute stores the execution environment in a field before
 * the color check, which reads the dictionary stack through it.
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

public class DefinedIimg extends PSNameObject
{
    private final String nameOfObject;

    /**
     * Assigned at every execute and used by setColorOrMonoOnCurrentPage; it is null before the
     * first call.
     */
    private ExecutionEnvironment executionEnvironment;

    private byte[] endOfImageDataKey;

    private int endOfImageDataKeyLength;

    public DefinedIimg()
    {
        super();
        setType(PSObjectTypes.NAME_TYPE);
        setAttribute(PSObjectAttribute.EXECUTABLE);

        this.nameOfObject = "Iimg";
        this.endOfImageDataKey = null;
        this.endOfImageDataKeyLength = 0;

        this.executionEnvironment = null;
    }

    @Override
    public int execute(ExecutionEnvironment executionEnvironment, ParserData parserData, MappedByteBuffer mappedByteBuffer, int bufferPosition, int maxBuffer)
    {

        int nextBufferPositionForParsing = bufferPosition;

        this.executionEnvironment = executionEnvironment;

        setColorOrMonoOnCurrentPage(parserData);
        nextBufferPositionForParsing = cutImageOutOfTheBuffer(mappedByteBuffer, nextBufferPositionForParsing, maxBuffer);

        return nextBufferPositionForParsing;
    }

    @Override
    public String getObjectName()
    {
        return (this.nameOfObject);
    }

    /**
     * Only an integer bpc above 0 replaces the default of 1, so a missing, non-integer, zero or
     * negative bpc counts as 1. Above 1 the page becomes Color, and otherwise Mono unless it is
     * already Color. So bpc 8 followed by bpc 1 leaves the page Color.
     */
    private void setColorOrMonoOnCurrentPage(ParserData parserData)
    {

        String bpcName = "bpc";

        PSIntegerObject bpcObject = null;
        DictionaryStack dictionaryStack = this.executionEnvironment.getDictionaryStack();
        PSObjects objectToSearch = dictionaryStack.get(bpcName);
        if ((null != objectToSearch) && (PSObjectTypes.INTEGER_TYPE == objectToSearch.getType()))
        {
            bpcObject = (PSIntegerObject) objectToSearch;
        }

        int bpc = 1; // default value
        if ((null != bpcObject) && (0 < bpcObject.getIntegerValue()))
        {
            bpc = bpcObject.getIntegerValue();
        }

        if (1 < bpc)
        {

            parserData.getPageInfo().setPageColorMode("Color");

        }
        else if (!parserData.getPageInfo().getPageColorMode().equals("Color"))
        {
            parserData.getPageInfo().setPageColorMode("Mono");
        }

    }

    /**
     * Returns the position where the marker's E starts, not the position after it, or maxBuffer
     * once fewer than three bytes remain before maxBuffer. For example, a scan from 40 with E, I,
     * CR at 90 returns 90.
     */
    private int cutImageOutOfTheBuffer(MappedByteBuffer mappedByteBuffer, int bufferPosition, int maxBuffer)
    {

        assignEndOfImageDataHexBytes();

        boolean stillMoreOfTheBitmapToFind = true;
        int nextBufferPositionForParsing = bufferPosition;

        int i = 0;
        String stringToCheckForEndOfImageData = new String(endOfImageDataKey, Charset.forName("UTF-8"));

        byte[] bytesToGrabTheCommand = new byte[this.endOfImageDataKeyLength];

        while (stillMoreOfTheBitmapToFind)
        {

            mappedByteBuffer.position(nextBufferPositionForParsing);
            mappedByteBuffer.get(bytesToGrabTheCommand, i, Math.min(this.endOfImageDataKeyLength, mappedByteBuffer.remaining()));
            String stringForTest = new String(bytesToGrabTheCommand, Charset.forName("UTF-8"));

            if (this.endOfImageDataKeyLength > (maxBuffer - nextBufferPositionForParsing))
            {

                nextBufferPositionForParsing = maxBuffer;
                stillMoreOfTheBitmapToFind = false;

            }
            else if (stringForTest.equals(stringToCheckForEndOfImageData))
            {

                stillMoreOfTheBitmapToFind = false;

            }
            else
            {

                // Advances one byte per step, so every position costs a fresh three-byte read and
                // string build.
                nextBufferPositionForParsing++;

            }
        }
        return nextBufferPositionForParsing;

    }

    /**
     * Marker is E, I, carriage return; its length of 3 sizes the read array and the bounds check.
     */
    private void assignEndOfImageDataHexBytes()
    {

        if (null != this.endOfImageDataKey)
        {
            this.endOfImageDataKey = null;
        }

        byte[] eodBytes =
        { 'E', 'I', 0x0d };
        this.endOfImageDataKey = eodBytes;
        this.endOfImageDataKeyLength = eodBytes.length;

    }

    /**
     * The clone carries only the attribute; the other fields are rebuilt when the clone executes.
     */
    @Override
    public PSObjects doClone()
    {
        PSObjects psObj = new DefinedIimg();
        psObj.setAttribute(this.getAttribute());
        return psObj;
    }
}
