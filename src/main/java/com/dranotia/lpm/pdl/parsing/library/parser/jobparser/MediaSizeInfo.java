/*
 * Tracks where the media size changes within a job. A holder made with the no-argument constructor
 * owns the list, and each entry in it is an instance of the same class holding a size name and its
 * first page. addMediaSize records changes, and setMediaSizeInfo publishes the list as the
 * "mediaSize" option with type DISABLED. reset starts an empty list.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.jobparser;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dranotia.lpm.parsing.library.parser.constants.PrintOptionModificationType;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

public class MediaSizeInfo
{
    /**
     * Ignored in JSON, so each entry serializes as just its name and start page.
     */
    @Getter @Setter @JsonIgnore ArrayList<MediaSizeInfo> mediaSizeList;
    @Getter @Setter String name;
    @Getter @Setter Integer startPage;
    
    /**
     * Entries built here have no list, so only holders from the no-argument constructor may call
     * addMediaSize.
     */
    public MediaSizeInfo(String pName, Integer pStartPage)
    {
        this.name = pName;
        this.startPage = pStartPage;
    }
    
    public MediaSizeInfo()
    {
        reset();
    }

    /**
     * A4 at 1, A4 at 3, then Letter at 3 gives [A4@1, Letter@3]: the repeat is dropped and Letter
     * is appended; Legal at 3 would then replace Letter.
     */
    public void addMediaSize(String pName, Integer pPageIndex)
    {
        // Record a change of media size; an entry starting on the same page is replaced
        if(mediaSizeList.isEmpty() 
           || !mediaSizeList.get(mediaSizeList.size()-1).getName().equals(pName))
           
        {
            if(!mediaSizeList.isEmpty() && mediaSizeList.get(mediaSizeList.size()-1).startPage.equals(pPageIndex))
            {
                mediaSizeList.set(mediaSizeList.size()-1, new MediaSizeInfo(pName, pPageIndex));
            }
            else
            {
                mediaSizeList.add(new MediaSizeInfo(pName, pPageIndex));
            }
        }
    }
    
    public void setMediaSizeInfo(ParserData data)
    {
        if (mediaSizeList.size() > 0)
        {
            data.set(new PrintOption("mediaSize", getMediaSizeList(), PrintOptionModificationType.DISABLED), true);
        }
    }

    public void reset()
    {
        mediaSizeList = new ArrayList<>();
    }
}
