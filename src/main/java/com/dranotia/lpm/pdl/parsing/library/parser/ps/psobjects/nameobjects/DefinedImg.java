/*
 * Handles the img name when executed. It marks the current page Color or Mono from a
 * bits-per-component value popped off the operand stack, then skips the image data in the mapped
 * buffer and returns where parsing should go on. execute stores the environment in a field first,
 * because the operand-stack search reads it there. The skip takes %%EndBinary when it sits right
 * at the start. Otherwise it scans for '~>' and then moves past a following CR LF or LF.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.OperandStack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNullObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

public class DefinedImg extends PSNameObject
{

    private final String nameOfObject;

    /**
     * Assigned at each execute and read by getBitsPerComponentFromOperandStack; it is null before
     * the first call.
     */
    private ExecutionEnvironment executionEnvironment;

    /**
     * Two-byte end marker, rebuilt at every cut; the line ending after it is checked separately.
     */
    private byte[] endOfImageDataKey;

    private int endOfImageDataKeyLength;

    public DefinedImg()
    {
        super();
        setType(PSObjectTypes.NAME_TYPE);
        setAttribute(PSObjectAttribute.EXECUTABLE);

        this.nameOfObject = "img";
        this.endOfImageDataKey = null;
        this.endOfImageDataKeyLength = 0;

        this.executionEnvironment = null;
    }

    /**
     * Color mode is set before scanning because the scan does not touch the operand stack. The
     * result is the position after the image data.
     */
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
     * A value above 1 marks the page Color, while 1 or less gives Mono only if the page is not
     * already Color. So bpc 8 and then bpc 1 on one page leaves it Color.
     */
    private void setColorOrMonoOnCurrentPage(ParserData parserData)
    {

        int bpc = getBitsPerComponentFromOperandStack();

        if (1 < bpc)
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
     * Returns 11 bytes past bufferPosition when %%EndBinary starts there. Otherwise it returns the
     * position after '~>' and its line ending, or maxBuffer when fewer than two bytes remain
     * before maxBuffer.
     */
    private int cutImageOutOfTheBuffer(MappedByteBuffer mappedByteBuffer, int bufferPosition, int maxBuffer)
    {

        assignEndOfImageDataHexBytes();

        boolean stillMoreOfTheBitmapToFind = true;
        int nextBufferPositionForParsing = bufferPosition;

        int i = 0;

        byte[] bytesToCheckForEndBinary = new byte[11];
        mappedByteBuffer.position(nextBufferPositionForParsing);
        // Near the buffer end fewer than 11 bytes are copied and the rest stay zero, so the
        // comparison below fails.
        mappedByteBuffer.get(bytesToCheckForEndBinary, i, Math.min(11, mappedByteBuffer.remaining()));
        String stringToCheckForEndBinary = new String(bytesToCheckForEndBinary, Charset.forName("UTF-8"));

        char[] endComment =
        { '%', '%', 'E', 'n', 'd', 'B', 'i', 'n', 'a', 'r', 'y' }; // no crlf
        String stringEnd = new String(endComment);
        if (stringToCheckForEndBinary.equals(stringEnd))
        {
            nextBufferPositionForParsing = nextBufferPositionForParsing + endComment.length;
            stillMoreOfTheBitmapToFind = false;
        }

        String stringToCheckForEndOfImageData = new String(endOfImageDataKey, Charset.forName("UTF-8"));

        byte[] bytesToCheckForEndOfImageData = new byte[this.endOfImageDataKeyLength];

        byte[] bytesForTrailingNewLineChar = new byte[1];
        byte[] bytesForTrailingNewLineAndCRChar = new byte[2];

        while (stillMoreOfTheBitmapToFind)
        {

            mappedByteBuffer.position(nextBufferPositionForParsing);
            mappedByteBuffer.get(bytesToCheckForEndOfImageData, i, Math.min(this.endOfImageDataKeyLength, mappedByteBuffer.remaining()));
            String stringToTest = new String(bytesToCheckForEndOfImageData, Charset.forName("UTF-8"));

            if (this.endOfImageDataKeyLength > (maxBuffer - nextBufferPositionForParsing))
            {

                // no room left for the end of image data key, so skip to the end
                nextBufferPositionForParsing = maxBuffer;
                stillMoreOfTheBitmapToFind = false;

            }
            else if (stringToTest.equals(stringToCheckForEndOfImageData))
            {

                // this should be the end unless the image data contained
                // tilde(~)>CRLF
                bytesForTrailingNewLineChar[0] = mappedByteBuffer.get(nextBufferPositionForParsing + this.endOfImageDataKeyLength);
                // Clearing the flag here means any match ends the loop, whatever bytes follow it.
                stillMoreOfTheBitmapToFind = false;

                // grab the next one to two bytes after the end of image data
                // key
                bytesForTrailingNewLineAndCRChar[0] = mappedByteBuffer.get(nextBufferPositionForParsing + this.endOfImageDataKeyLength);
                // Absolute gets leave the buffer position unchanged; the next pass sets it again
                // anyway.
                bytesForTrailingNewLineAndCRChar[1] = mappedByteBuffer.get((nextBufferPositionForParsing + this.endOfImageDataKeyLength) + 1);

                String stringWithNewLineCharOnly = new String(bytesForTrailingNewLineChar, Charset.forName("UTF-8"));
                String stringWithCarRetAndNewLineChar = new String(bytesForTrailingNewLineAndCRChar, Charset.forName("UTF-8"));

                // CR LF is tested before a lone LF. A match at 200 followed by CR LF returns 204,
                // and one followed by LF returns 203.
                if (stringWithCarRetAndNewLineChar.equals("\r\n"))
                {

                    nextBufferPositionForParsing = nextBufferPositionForParsing + this.endOfImageDataKeyLength + 2;
                    stillMoreOfTheBitmapToFind = false;

                }
                else if (stringWithNewLineCharOnly.equals("\n"))
                {

                    nextBufferPositionForParsing = nextBufferPositionForParsing + this.endOfImageDataKeyLength + 1;
                    stillMoreOfTheBitmapToFind = false;

                }
                else
                {

                    // When neither ending follows, the flag stays cleared from above, so the loop
                    // still ends and the result is one past the '~'.
                    nextBufferPositionForParsing++;

                }

            }
            else
            {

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
        { '~', 0x3e };
        this.endOfImageDataKey = eodBytes;
        this.endOfImageDataKeyLength = eodBytes.length;

    }

    /**
     * Pops operands until the bits value is settled, and popped objects are not pushed back. A
     * dictionary with an integer BC entry, or else BitsPerComponent, supplies the value, and a
     * dictionary without one is skipped. A name containing BC or BitsPerComponent takes the object
     * popped just before it when that is an integer: with /BC 8 pushed, 8 pops first, then /BC,
     * giving 8.
     */
    private int getBitsPerComponentFromOperandStack()
    {

        int bitsPerComponent = 1; // default value
        boolean keepSearching = true;

        OperandStack operandStack = this.executionEnvironment.getOperandStack();

        PSObjects currentOperandObject = null;
        PSObjects priorOperandObject = null;

        PSObjects objectToSearch;

        while (keepSearching)
        {

            // The previous pop is kept because the value sits above its key name on the stack.
            priorOperandObject = currentOperandObject;
            currentOperandObject = operandStack.pop();

            // If pop returns null, or the PSNullObject it gives on an empty stack, the search ends
            // with the value found so far, which is 1 if nothing has matched.
            if (null == currentOperandObject || currentOperandObject instanceof PSNullObject)
            {

                keepSearching = false;

            }
            else
            {

                PSObjectTypes type = currentOperandObject.getType();

                if (PSObjectTypes.DICT_TYPE == type)
                {

                    objectToSearch = ((PSDictionaryObject) currentOperandObject).getDictionaryValue().get("BC");
                    if (null == objectToSearch)
                    {
                        objectToSearch = ((PSDictionaryObject) currentOperandObject).getDictionaryValue().get("BitsPerComponent");
                    }

                    if (null != objectToSearch)
                    {

                        if (PSObjectTypes.INTEGER_TYPE == objectToSearch.getType())
                        {

                            bitsPerComponent = ((PSIntegerObject) objectToSearch).getIntegerValue();
                            keepSearching = false;
                        }
                    }

                }
                else if (PSObjectTypes.NAME_TYPE == type)
                {

                    String nameToCheck = ((PSNameObject) currentOperandObject).getObjectName();

                    if ((nameToCheck.contains("BC")) || (nameToCheck.contains("BitsPerComponent")))
                    {
                        if (null != priorOperandObject)
                        {
                            if (PSObjectTypes.INTEGER_TYPE == priorOperandObject.getType())
                            {
                                bitsPerComponent = ((PSIntegerObject) priorOperandObject).getIntegerValue();

                            }
                        }
                        // The search stops at the matching name even without an integer before it,
                        // so the result stays 1.
                        keepSearching = false;
                    }
                }

            }
        }
        return bitsPerComponent;

    }

    /**
     * Copy keeps only the attribute; marker and environment fields are rebuilt on each execute.
     */
    @Override
    public PSObjects doClone()
    {
        PSObjects psObj = new DefinedImg();
        psObj.setAttribute(this.getAttribute());
        return psObj;
    }
}
