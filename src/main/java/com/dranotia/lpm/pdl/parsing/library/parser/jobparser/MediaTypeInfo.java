/*
 * Records the pages where the media type changes. The holder, built by the no-argument
 * constructor, keeps a list of entries of this same class, each holding a type name and the page
 * it starts on. addMediaType appends or replaces entries, and setMediaTypeInfo writes the list to
 * ParserData as the "mediaType" option with type COMPLEX. Nothing is written while the list is
 * empty.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.jobparser;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dranotia.lpm.parsing.library.parser.constants.PrintOptionModificationType;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

public class MediaTypeInfo
{
    @Getter @Setter @JsonIgnore ArrayList<MediaTypeInfo> mediaTypeList;
    @Getter @Setter String name;
    @Getter @Setter Integer startPage;
    
    /**
     * Used for list entries, whose own list stays null, so they cannot record changes themselves.
     */
    public MediaTypeInfo(String pName, Integer pStartPage)
    {
        this.name = pName;
        this.startPage = pStartPage;
    }
    
    public MediaTypeInfo()
    {
        reset();
    }

    /**
     * Only a name differing from the last entry is recorded: plain at 1, glossy at 4, then heavy
     * at 4 leaves [plain@1, heavy@4], because the same start page means replacement.
     */
    public void addMediaType(String pName, Integer pPageIndex)
    {
        // Record a change of media type; an entry starting on the same page is replaced
        if(mediaTypeList.isEmpty() 
           || !mediaTypeList.get(mediaTypeList.size()-1).getName().equals(pName))
           
        {
            if(!mediaTypeList.isEmpty() && mediaTypeList.get(mediaTypeList.size()-1).startPage.equals(pPageIndex))
            {
                mediaTypeList.set(mediaTypeList.size()-1, new MediaTypeInfo(pName, pPageIndex));
            }
            else
            {
                mediaTypeList.add(new MediaTypeInfo(pName, pPageIndex));
            }
        }
    }
    
    public void setMediaTypeInfo(ParserData data)
    {
        if (mediaTypeList.size() > 0)
        {
            data.set(new PrintOption("mediaType", getMediaTypeList(), PrintOptionModificationType.COMPLEX), true);
        }
    }

    public void reset()
    {
        mediaTypeList = new ArrayList<>();
    }
}
