/*
 * Handles the idximg name when executed: it marks the current page Color or Mono from a
 * bits-per-component value, then skips the image data that follows in the mapped buffer and
 * returns where parsing should go on. execute stores the execution environment in a field first,
 * because the operand-stack search reads it from there. The bits value comes from popping operands
 * until a BC or BitsPerComponent entry turns up. The skip takes %%EndBinary when it sits right at
 * the start; otherwise it scans for the bytes '~', '>', CR, LF.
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

public class DefinedIdximg extends PSNameObject
{
    private final String nameOfObject;

    /**
     * Set on each execute call and read by the operand-stack search; it is null until the first
     * execute.
     */
    private ExecutionEnvironment executionEnvironment;

    /**
     * End-of-data marker, rebuilt by assignEndOfImageDataHexBytes at the start of every cut; its
     * length is kept in the next field.
     */
    private byte[] endOfImageDataKey;

    private int endOfImageDataKeyLength;

    public DefinedIdximg()
    {
        super();
        setType(PSObjectTypes.NAME_TYPE);
        setAttribute(PSObjectAttribute.EXECUTABLE);

        this.nameOfObject = "idximg";
        this.endOfImageDataKey = null;
        this.endOfImageDataKeyLength = 0;

        this.executionEnvironment = null;
    }

    /**
     * Color mode is decided before the buffer is scanned. The return value is the position just
     * past the image data, or maxBuffer when no marker is found.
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
     * A value above 1 marks the page Color, and 1 or less marks it Mono only if it is not already
     * Color. For example, bpc 8 sets Color, and a later bpc 1 image on that page leaves it Color.
     */
    private void setColorOrMonoOnCurrentPage(ParserData parserData)
    {

        int bpc = getBitsPerComponentFromOperandStack();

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
     * Result is 11 bytes on when %%EndBinary sits right at bufferPosition, the position after the
     * first '~>' CR LF found, or maxBuffer once fewer than four bytes remain before maxBuffer.
     */
    private int cutImageOutOfTheBuffer(MappedByteBuffer mappedByteBuffer, int bufferPosition, int maxBuffer)
    {

        assignEndOfImageDataHexBytes();

        boolean stillMoreOfTheBitmapToFind = true;
        int nextBufferPositionForParsing1 = bufferPosition;

        int i = 0;

        byte[] bytesToCheckForEndBinary = new byte[11];
        mappedByteBuffer.position(nextBufferPositionForParsing1);
        // Near the end of the buffer fewer than 11 bytes are copied and the rest of the array
        // stays zero, so the comparison below then fails.
        mappedByteBuffer.get(bytesToCheckForEndBinary, i, Math.min(11, mappedByteBuffer.remaining()));
        String stringToCheckForEndBinary = new String(bytesToCheckForEndBinary, Charset.forName("UTF-8"));

        char[] endComment =
        { '%', '%', 'E', 'n', 'd', 'B', 'i', 'n', 'a', 'r', 'y' }; // no crlf
        String stringEnd = new String(endComment);
        if (stringToCheckForEndBinary.equals(stringEnd))
        {
            nextBufferPositionForParsing1 = nextBufferPositionForParsing1 + endComment.length;
            stillMoreOfTheBitmapToFind = false;
        }

        String stringToCheckForEndOfImageData = new String(endOfImageDataKey, Charset.forName("UTF-8"));

        byte[] bytesToCheckForEndOfImageData = new byte[4];

        // Moves one byte per step; for example, starting at 100 with '~>' CR LF at 150, the loop
        // stops there and returns 154.
        while (stillMoreOfTheBitmapToFind)
        {
            mappedByteBuffer.position(nextBufferPositionForParsing1);
            mappedByteBuffer.get(bytesToCheckForEndOfImageData, i, Math.min(4, mappedByteBuffer.remaining()));

            String stringToTest = new String(bytesToCheckForEndOfImageData, Charset.forName("UTF-8"));

            if (this.endOfImageDataKeyLength > (maxBuffer - nextBufferPositionForParsing1))
            {

                nextBufferPositionForParsing1 = maxBuffer;
                stillMoreOfTheBitmapToFind = false;

            }
            else if (stringToTest.equals(stringToCheckForEndOfImageData))
            {

                nextBufferPositionForParsing1 = nextBufferPositionForParsing1 + this.endOfImageDataKeyLength;
                stillMoreOfTheBitmapToFind = false;

            }
            else
            {

                nextBufferPositionForParsing1++;

            }

        }
        return nextBufferPositionForParsing1;
    }

    /**
     * Marker is '~>' followed by CR and LF; the length set here drives both the bounds check and
     * the final skip in the scan.
     */
    private void assignEndOfImageDataHexBytes()
    {

        if (null != this.endOfImageDataKey)
        {
            this.endOfImageDataKey = null;
        }

        byte[] eodBytes =
        { '~', 0x3e, 0x0d, 0x0a };
        this.endOfImageDataKey = eodBytes;
        this.endOfImageDataKeyLength = eodBytes.length;

    }

    /**
     * Pops operands until it finds the bits value, so every popped object stays off the operand
     * stack. A dictionary with an integer BC entry, or else BitsPerComponent, ends the search with
     * that value, and a dictionary without one is passed over. A name containing BC or
     * BitsPerComponent also ends it, taking the object popped just before when that is an integer.
     * With /BC 8 pushed in that order, 8 pops first and then /BC, giving 8.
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

            // Keeps the object popped one step earlier, which sat above the current one on the
            // stack.
            priorOperandObject = currentOperandObject;
            currentOperandObject = operandStack.pop();

            // A null, or the PSNullObject that pop gives on an empty stack, ends the search with
            // the value found so far.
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
                        // The search stops at the matching name even when the prior object is
                        // missing or not an integer, which leaves the default of 1.
                        keepSearching = false;
                    }
                }

            }
        }
        return bitsPerComponent;

    }

    /**
     * The copy keeps only the attribute, because the marker fields are rebuilt on each cut and the
     * environment on each execute.
     */
    @Override
    public PSObjects doClone()
    {
        PSObjects psObj = new DefinedIdximg();
        psObj.setAttribute(this.getAttribute());
        return psObj;
    }
}
