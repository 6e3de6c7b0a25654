/*
 * Follows which paper tray feeds each part of a job. The holder created by the no-argument
 * constructor owns a list of entries of this same class, each pairing a tray name with its first
 * page. addPaperSource keeps that list free of repeats from one entry to the next, and
 * setPaperSourceInfo stores it in ParserData as the "paperSource" option with type COMPLEX, only
 * when it has entries.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.jobparser;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dranotia.lpm.parsing.library.parser.constants.PrintOptionModificationType;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

public class PaperSourceInfo
{
    @Getter @Setter @JsonIgnore ArrayList<PaperSourceInfo> paperSourceList;
    @Getter @Setter String name;
    @Getter @Setter Integer startPage;
    
    /**
     * Builds a list entry with no list of its own; addPaperSource works only on a holder.
     */
    public PaperSourceInfo(String pName, Integer pStartPage)
    {
        this.name = pName;
        this.startPage = pStartPage;
    }
    
    public PaperSourceInfo()
    {
        reset();
    }

    /**
     * Tray1 at 1, Tray1 at 2, then Tray2 at 5 gives [Tray1@1, Tray2@5]; a later Tray3 at 5
     * replaces Tray2 because it starts on the same page.
     */
    public void addPaperSource(String pTrayName, Integer pPageIndex)
    {
        // Record a change of paper tray; an entry starting on the same page is replaced
        if(paperSourceList.isEmpty() 
           || !paperSourceList.get(paperSourceList.size()-1).getName().equals(pTrayName))
           
        {
            if(!paperSourceList.isEmpty() && paperSourceList.get(paperSourceList.size()-1).startPage.equals(pPageIndex))
            {
                paperSourceList.set(paperSourceList.size()-1, new PaperSourceInfo(pTrayName, pPageIndex));
            }
            else
            {
                paperSourceList.add(new PaperSourceInfo(pTrayName, pPageIndex));
            }
        }
    }
    
    public void setPaperSourceInfo(ParserData data)
    {
        if (paperSourceList.size() > 0)
        {
            data.set(new PrintOption("paperSource", getPaperSourceList(), PrintOptionModificationType.COMPLEX), true);
        }
    }

    public void reset()
    {
        paperSourceList = new ArrayList<>();
    }
}
