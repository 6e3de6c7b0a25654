package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator;

import com.dranotia.lpm.parsing.library.parser.constants.MediaType;
import com.dranotia.lpm.parsing.library.parser.constants.PaperSource;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

import java.nio.MappedByteBuffer;

public class BeginPage
{

	private BeginPage()
   {
   }

   /**
    * Process the command and set appropriate global structure.
    * 
    * @param buffer
    * @param gs
    * @param parserData
    */
	public static void process(MappedByteBuffer buffer, GraphicsState gs, ParserData parserData) {
		// The page must be added first so that getPageIndex below refers to this page in each
		// media entry.
		parserData.getPageInfo().addNewPage();

        //For QuickParse get its value, to compare while Empty page with RGB values
        boolean quickParse = Boolean.parseBoolean( parserData.get("QuickParse").toString()); 
        // Copies the job-wide QuickParse flag into a per-page flag, which EndPage clears when both
        // are set.
        parserData.set("pclxlQuickParse", quickParse, false);
        
		// Check for size change, type change, source change
		// If there is a change, then we must add
		if ( gs.isSameSize() == false )
		{
			parserData.getMediaSizeInfo().addMediaSize( gs.getMediaSize().getName(), parserData.getPageInfo().getPageIndex() );
		} 
		// Type and source are recorded only when present and changed, while a size change is
		// always recorded.
		MediaType pdlType = gs.getMediaType();
		if ( pdlType != null )
		{
			if( gs.isSameType() == false )
			{	 
				parserData.getMediaTypeInfo().addMediaType( pdlType.getName(), parserData.getPageInfo().getPageIndex() );
			}
		}
		PaperSource inputType = gs.getPaperSource();
		if( inputType != null )
		{
			if( gs.isSameSource() == false )
			{
				parserData.getPaperSourceInfo().addPaperSource( inputType.getName(), parserData.getPageInfo().getPageIndex() );
			}
		}
	}
}
