/*
 * Records a color mode per logical page while a scanner walks a job, then publishes page counts
 * and comma-separated page lists to ParserData. reset must run first, since it creates the table
 * and builders. Scanners then call addNewPage for each page and setPageColorMode for the current
 * page. setPageInfo runs once at the end, because its counters and lists only grow. For Windows
 * PostScript jobs with nUp above 1, logical pages are folded into physical sheets before
 * publishing.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.jobparser;

import com.dranotia.lpm.parsing.library.parser.constants.PrintOptionModificationType;

import java.util.ArrayList;

public class PageInfo 
{
    
    private int pageIndex;
    private int logicalColorPageCount;
    private int logicalMonoPageCount;
    private int logicalBlankPageCount;
    private StringBuilder colorPages;
    private StringBuilder monoPages;
    private StringBuilder blankPages;
    /**
     * Index 0 holds the "Blank" entry from reset, so page n's mode sits at index n.
     */
    private ArrayList<String> pagetable;

    private int physicalPageCount;
    private int physicalColorPageCount;
    private int physicalMonoPageCount;
    private int physicalBlankPageCount;
    private StringBuilder physicalColorPages;
    private StringBuilder physicalMonoPages;
    private StringBuilder physicalBlankPages;
    private boolean inferPhysicalPageInfo;
 
    public void reset()
    {
        pagetable = new ArrayList<>();
        pageIndex = 0;
        logicalColorPageCount = 0;
        logicalMonoPageCount = 0;
        logicalBlankPageCount = 0;
        colorPages = new StringBuilder("");
        monoPages = new StringBuilder("");
        blankPages = new StringBuilder("");
        pagetable.add("Blank");  // dummy to avoid array index out of bounds exception
        physicalPageCount = 0;
        physicalColorPageCount = 0;
        physicalMonoPageCount = 0;
        physicalBlankPageCount = 0;
        physicalColorPages = new StringBuilder("");
        physicalMonoPages = new StringBuilder("");
        physicalBlankPages = new StringBuilder("");
        inferPhysicalPageInfo = false;
    }

    /**
     * Each new page starts as "Blank" until setPageColorMode changes it; after reset and three
     * calls, pageIndex is 3 and the table has 4 entries.
     */
    public void addNewPage()
    {
        pageIndex++;
        pagetable.add("Blank");
    }
    
    public void resetPageIndex()
    {
        pageIndex = 0;
        pagetable.clear();
        pagetable.add("Blank");
    }
    
    /**
     * Moves only the index; a following addNewPage restores it but appends another entry, so the
     * table can outgrow pageIndex + 1.
     */
    public void decrementPageIndex()
    {
        pageIndex--;
    }

    public String getPageColorMode()
    {
        return pagetable.get(pageIndex);
    }

    public void setPageColorMode(String colorValue)
    {
        pagetable.set(pageIndex, colorValue);
    }

    public int getPageIndex()
    {
        return pageIndex;
    }

    /**
     * Leaves the table untouched; a count past its last index makes setPageInfo publish only
     * pageCount and makes getPageColorMode throw IndexOutOfBoundsException.
     */
    public void setPageCount(int pageCount)
    {
        pageIndex = pageCount;
    }

    public void setPageInfo(ParserData parserData)
    {
        int nup = 1;
        // QuickParse must be present in ParserData, since toString on a null value throws
        // NullPointerException.
        boolean quickParse = Boolean.parseBoolean(parserData.get("QuickParse").toString());

        if (ParserUtilities.isWindows(parserData) && parserData.get("mimeType").equals("application/postscript"))
        {
            // On Windows PostScript the nUp option must exist and hold an Integer, since the cast
            // unboxes its value.
            nup = (int) ((PrintOption) parserData.get("nUp")).getValue();
            if (nup > 1)
                inferPhysicalPageInfo = true;
        }
        else if (ParserUtilities.isMac(parserData) && parserData.get("mimeType").equals("application/postscript") && parserData.get("nUp") == null)
        {
            // A Mac PostScript job without nUp gets a disabled nUp option with a null value.
            parserData.set(new PrintOption("nUp", null, PrintOptionModificationType.DISABLED), true);
        }

        if (inferPhysicalPageInfo)
        {
            // For example, 7 logical pages at nUp 2 give ceil(3.5) = 4 sheets.
            physicalPageCount = (int) Math.ceil((double) pageIndex / nup);
            parserData.set("pageCount", physicalPageCount, true);
        }
        else
        {
            parserData.set("pageCount", pageIndex, true);
        }

        // QuickParse stops after pageCount, leaving the color, mono and blank results unset.
        if (quickParse || pageIndex >= pagetable.size())
        {
            return;
        }

        // A job rendered in mono counts its color pages as mono pages
        boolean jobIsMono = false;
        String rendermodeValue = (parserData.get("color") != null)? ((PrintOption)parserData.get("color")).getValue().toString(): null;
        // Only a color option whose value reads as false marks the job mono; an absent option
        // keeps color pages as color.
        if (rendermodeValue != null && (!Boolean.parseBoolean(rendermodeValue)))
        {
            jobIsMono = true;
        }

        // Starts at 1 to skip index 0; modes other than Color, Mono and Blank are not counted.
        // With table [Blank, Color, Mono, Blank] and pageIndex 3, the lists become ",1", ",2" and
        // ",3".
        for (int i = 1; i <= pageIndex; i++)
        {
            switch (pagetable.get(i))
            {
                case "Color":
                    if (jobIsMono)
                    {
                        logicalMonoPageCount++;
                        monoPages.append(",").append(i);
                    }
                    else
                    {
                        logicalColorPageCount++;
                        colorPages.append(",").append(i);
                    }
                    break;
                case "Mono":
                    logicalMonoPageCount++;
                    monoPages.append(",").append(i);
                    break;
                case "Blank":
                    logicalBlankPageCount++;
                    blankPages.append(",").append(i);
                    break;
            }
        }

        if (inferPhysicalPageInfo)
        {
            setPhysicalPageInfo(nup);
            if (physicalColorPageCount > 0)
            {
                parserData.set("colorPageCount", physicalColorPageCount, true);
                // substring(1) drops the leading comma, turning ",2,4" into "2,4"; the count check
                // ensures the builder is not empty.
                parserData.set("colorPages", physicalColorPages.substring(1), true);
            }

            if (physicalMonoPageCount > 0)
            {
                parserData.set("monoPageCount", physicalMonoPageCount, true);
                parserData.set("monoPages", physicalMonoPages.substring(1), true);
            }

            if (physicalBlankPageCount > 0)
            {
                parserData.set("blankPageCount", physicalBlankPageCount, true);
                parserData.set("blankPages", physicalBlankPages.substring(1), true);
            }
        }
        else
        {
            if (logicalColorPageCount > 0)
            {
                parserData.set("colorPageCount", logicalColorPageCount, true);
                parserData.set("colorPages", colorPages.substring(1), true);
            }

            if (logicalMonoPageCount > 0)
            {
                parserData.set("monoPageCount", logicalMonoPageCount, true);
                parserData.set("monoPages", monoPages.substring(1), true);
            }

            if (logicalBlankPageCount > 0)
            {
                parserData.set("blankPageCount", logicalBlankPageCount, true);
                parserData.set("blankPages", blankPages.substring(1), true);
            }
        }
    }

    /**
     * A sheet of nup logical pages counts as color if any of its pages is color, else mono if any
     * is mono, else blank if any is blank. With nup 2, pageIndex 5, color {3}, mono {1,2,4} and
     * blank {5}, sheet 1 is mono, sheet 2 color and sheet 3 blank.
     */
    private void setPhysicalPageInfo (int nup)
    {
        ArrayList<Integer> logicalColorPages = ParserUtilities.getIntegersFromString(colorPages.toString(), ",");
        ArrayList<Integer> logicalMonoPages = ParserUtilities.getIntegersFromString(monoPages.toString(), ",");
        ArrayList<Integer> logicalBlankPages = ParserUtilities.getIntegersFromString(blankPages.toString(), ",");

        for (int i = 1; i <= pageIndex; i += nup)
        {
            // Sheet number: i = 5 with nup 2 gives (4 / 2) + 1 = 3.
            int page = ((i - 1) / nup) + 1;
            // On the last sheet, limit can pass pageIndex; those page numbers appear in no list,
            // so they change nothing.
            int limit = i + nup - 1;
            boolean skip = false;

            for (int j = i; j <= limit; j++)
            {
                if (logicalColorPages.contains(j))
                {
                    physicalColorPages.append(",").append(String.valueOf(page));
                    physicalColorPageCount++;
                    skip = true;
                    break;
                }
            }

            if (skip)
                continue;

            for (int j = i; j <= limit; j++)
            {
                if (logicalMonoPages.contains(j))
                {
                    physicalMonoPages.append(",").append(String.valueOf(page));
                    physicalMonoPageCount++;
                    skip = true;
                    break;
                }
            }

            if (skip)
                continue;

            for (int j = i; j <= limit; j++)
            {
                if (logicalBlankPages.contains(j))
                {
                    physicalBlankPages.append(",").append(String.valueOf(page));
                    physicalBlankPageCount++;
                    break;
                }
            }
        }
    }

}
