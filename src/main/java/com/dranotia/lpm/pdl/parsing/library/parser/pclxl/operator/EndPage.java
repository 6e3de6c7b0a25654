package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.RGBColorValue;

import java.nio.MappedByteBuffer;

public class EndPage
{

	private EndPage()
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

	    //For QuickParse get its value, to compare while Empty page with RGB values
        boolean quickParse     = Boolean.parseBoolean( parserData.get("QuickParse").toString()); 
        // When both flags are true, the per-page quick parse flag set by BeginPage is cleared
        // here.
        boolean pclxlQuickParse= Boolean.parseBoolean( parserData.get("pclxlQuickParse").toString()); 
        if( pclxlQuickParse && quickParse )
       {
     	   parserData.set("pclxlQuickParse", false, false);
       }

		// We need not go further for Full Color PDL's, so return
		if ( (parserData.getPageInfo().getPageColorMode()).equals("Color") ) {
			gs.resetTextDataList();
			gs.resetTextPenColorList();
			return;
		}

		int numberOfTextOperators = gs.getTextDataList().size();
		// If there are no ReadChar Operator found go ahead return
		if (numberOfTextOperators > 0) {
			// Get the 2 bytes of blank character, this should be found in the
			// last ReadChar data
			int passes = 1;
			byte[] lastCharacter;
			// Searches backward for the last two-byte entry whose second byte is zero and takes it
			// as the blank character. If none matches, the first entry is used.
			do {
				lastCharacter = gs.getTextDataList().get(
						numberOfTextOperators - passes);
			} while ((++passes <= numberOfTextOperators)
					&& (lastCharacter.length != 2 || (lastCharacter[1] != 0)));

			for (int pos = 0; pos < numberOfTextOperators; ++pos) {
				byte[] bytes = gs.getTextDataList().get(pos);
				int len = bytes.length;
				// Entries are compared two bytes at a time, and an entry counts as blank only if
				// every pair equals the blank character. An entry that cannot be compared pair by
				// pair, such as one-byte text, counts as real text.
				boolean blank = (len % 2 == 0) && (lastCharacter.length >= 2);
				for (int xpos = 0; blank && xpos < len; xpos += 2) {
					if (bytes[xpos] != lastCharacter[0]
							|| bytes[xpos + 1] != lastCharacter[1]) {
						blank = false;
						break;
					}
				}

				// If this data has an actual character, then we must take the
				// final value of our text pen and set PageInfo; once the page
				// is Color we can break out of the loop
				if( blank == false )
				{
					// Final value of text color pen is not blank
					RGBColorValue pc = gs.getTextPenColorList()
							.get(pos);
					pc.setPenPageAttribute(parserData);
				}
				if( (parserData.getPageInfo().getPageColorMode()).equals("Color"))
				{
					break;
				}

			} // END for loop (all text data)

			// The lists are cleared at page end so the next page starts with no text entries.
			gs.resetTextDataList();
			gs.resetTextPenColorList();

		}
	}
}
