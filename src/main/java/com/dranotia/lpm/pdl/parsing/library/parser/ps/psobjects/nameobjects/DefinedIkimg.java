/*
 * Handles the Ikimg name when executed. It sets the current page to Color or Mono from an integer
 * bpc looked up on the dictionary stack, then moves through the mapped buffer to the bytes E, I,
 * CR that follow the image data. execute must store the environment field before the color check,
 * because that check reaches the dictionary stack through it.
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

public class DefinedIkimg extends PSNameObject
{
    private final String nameOfObject;

    /**
     * Filled in by each execute call; the color check dereferences it, so it must be set first.
     */
    private ExecutionEnvironment executionEnvironment;

    private byte[] endOfImageDataKey;

    private int endOfImageDataKeyLength;

    public DefinedIkimg()
    {
        super();
        setType(PSObjectTypes.NAME_TYPE);
        setAttribute(PSObjectAttribute.EXECUTABLE);

        this.nameOfObject = "Ikimg";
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
     * The default of 1 is kept unless bpc is an integer above 0, so zero or a negative value
     * counts as 1. Only a value above 1 makes the page Color, and a Color page is never turned
     * back to Mono. For example, bpc 4 sets Color, while bpc 1 on a fresh page gives Mono.
     */
    private void setColorOrMonoOnCurrentPage(ParserData parserData)
    {

        String bpcName = "bpc";

        PSIntegerObject bpcObject1 = null;
        DictionaryStack dictionaryStack1 = this.executionEnvironment.getDictionaryStack();
        PSObjects objectToSearch1 = dictionaryStack1.get(bpcName);
        if ((null != objectToSearch1) && (PSObjectTypes.INTEGER_TYPE == objectToSearch1.getType()))
        {
            bpcObject1 = (PSIntegerObject) objectToSearch1;
        }

        int bpc1 = 1; // default value
        if ((null != bpcObject1) && (0 < bpcObject1.getIntegerValue()))
        {
            bpc1 = bpcObject1.getIntegerValue();
        }

        if (1 < bpc1)
        {
            parserData.getPageInfo().setPageColorMode("Color");
        }
        else
        {
            if (!parserData.getPageInfo().getPageColorMode().equals("Color"))
            {
                parserData.getPageInfo().setPageColorMode("Mono");
            }
        }

    }

    /**
     * The result points at the start of the E, I, CR marker, so the marker itself is not skipped,
     * or it is maxBuffer when fewer than three bytes remain. For example, starting at 10 with the
     * marker at 75 returns 75.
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

                // A miss moves the window on by a single byte, so a marker at any offset is found.
                nextBufferPositionForParsing++;

            }

        }
        return nextBufferPositionForParsing;

    }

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
     * Only the attribute is copied; marker and environment fields are set again when the copy
     * runs.
     */
    @Override
    public PSObjects doClone()
    {
        PSObjects psObj = new DefinedIkimg();
        psObj.setAttribute(this.getAttribute());
        return psObj;
    }
}
