package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.IScanner;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;
import java.util.Hashtable;

public class PSScanner implements IScanner
{
    public static final String DATA_STREAM_IDENTITY = "%!";
    private int pageStart;
    private int pageEnd;
    private int pageSetupEnd;

    public PSScanner()
    {
        // Start from zero offsets, the same state parseJob resets to before each job.
        reset();
    }

    private void reset()
    {
        pageStart = 0;
        pageEnd = 0;
        pageSetupEnd = 0;
    }

    public int getPageStart()
    {
        return pageStart;
    }

    public void setPageStart(int pageStart)
    {
        this.pageStart = pageStart;
    }

    public int getPageEnd()
    {
        return pageEnd;
    }

    public void setPageEnd(int pageEnd)
    {
        this.pageEnd = pageEnd;
    }

    public int getPageSetupEnd()
    {
        return pageSetupEnd;
    }

    public void setPageSetupEnd(int pageSetupEnd)
    {
        this.pageSetupEnd = pageSetupEnd;
    }

    @Override
    public long parseJob(MappedByteBuffer buffer, int index, ParserData parserData)
    {
        //Reset other variables that may contain values from previous jobs so they don't affect this job
        reset();

        //Create the page processor for this scanner
        PageProcessor pageProcessor = new PageProcessor(this);

        // Start scanning at the given index.
        int position = index;

        // Check if there is EOJ on previous parser run.
        if (0 != index)
        {
            // point to start of next job.
            position++;
        }

        // Filled while pages are scanned, then read again by processPages, so the same table must
        // reach both calls.
        Hashtable<Integer, String> locationTable = new Hashtable<Integer, String>();
       //check if current job is TBCP

        boolean usingTBCP = false;
        buffer.position(position);
        byte check[] = new byte[2];
        buffer.get(check, 0, 2);
        // Needs two readable bytes at position, otherwise buffer.get throws
        // BufferUnderflowException. 0x01 0x4D marks a TBCP job, and those two bytes are skipped.
        if (check[0] == 0x01 && check[1] == 0x4D)
        {
            //at TBCP, skip over first two bytes
            usingTBCP = true;
            position += 2;
        }

        if (usingTBCP)
        {
            parserData.set("TBCP", true, true);
        }

        buffer.position(position);
        // Check for the data stream identifier, exit if missing.
        byte fileId[] = new byte[2];
        buffer.get(fileId, 0, 2);
        String fileTypeIdentifier = new String(fileId, Charset.forName("UTF-8"));
        if (!fileTypeIdentifier.equals(DATA_STREAM_IDENTITY))
        {
            // Without "%!" the job is not parsed, and the position after any TBCP prefix is
            // returned instead of 0 or 1.
            return position;
        }

        //Skip the identifier and mark the start of the page data.
        position += 2;
        // The page start is the first byte after "%!".
        this.setPageStart(position);

        for (int i = position; i < buffer.limit(); i++)
        {
            byte print = buffer.get(i);
            switch (print)
            {
                // '%'
                case 0x25:
                    position = pageProcessor.process(buffer, parserData, i, locationTable);
                    break;
                default:
                    break;
            }

            // advance main index to location of end of page, if scanning moved it forward.
            if (position > i)
            {
                // Set one short of the new position, because the loop's i++ lands on it. If
                // process returns 120 at i = 50, scanning resumes at byte 120. A return at or
                // before i leaves the scan moving one byte at a time.
                i = position - 1;
            }
        }

        // process the pages collected while scanning
        pageProcessor.processPages(buffer, parserData, locationTable);
        // fill in the collected job information
        parserData.getMediaSizeInfo().setMediaSizeInfo(parserData);
        // These run only after every page has been processed, so they see data from the whole job.
        parserData.getMediaTypeInfo().setMediaTypeInfo(parserData);
        parserData.getPageInfo().setPageInfo(parserData);
        parserData.getPaperSourceInfo().setPaperSourceInfo(parserData);

        // 0 means no error message was recorded and 1 means at least one was.
        return parserData.getErrorMessage().isEmpty() ? 0 : 1;
    }
}
