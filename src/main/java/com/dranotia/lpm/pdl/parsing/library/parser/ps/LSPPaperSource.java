package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.parsing.library.parser.constants.PaperSource;

public class LSPPaperSource
{
	// {a0=int:0 a1={a2=string:TRAY1}} loc:1133889
	//{a0=int:1 a1={a2=string:TRAY2}} loc:610047
	//{a0=int:2 a1={a2=string:MANUALENVELOPE}} loc:6
	//{a0=int:3 a1={a2=string:TRAY3}} loc:31
	//{a0=int:4 a1={a2=string:MPFEEDER}} loc:2166784
	//{a0=int:5 a1={a2=string:TRAY4}} loc:31
	//{a0=int:6 a1={a2=string:TRAY5}} loc:1148930
	//{a0=int:10 a1={a2=string:MANUALPAPER}} loc:389
	
	
	// /ps370MPSourceAttribs<< /Priority [4] /AllocateByAttributes true /Policy (USE PAGE)>>יPaper sources*
	private static final LSPPaperSourceByValue[] PAPER_SOURCE;
	static
	{
		// Order matters: getPaperSource returns the first entry whose number ends with the
		// argument.
		PAPER_SOURCE = new LSPPaperSourceByValue[]
		{
			// PS Paper Source No/Value             PS Paper Source Name                  Internal Scanner Mapping
			new LSPPaperSourceByValue(   "0",       "TRAY1",               			 PaperSource.TRAY1), //0
			new LSPPaperSourceByValue(   "1",       "TRAY2",               			 PaperSource.TRAY2), //1
			new LSPPaperSourceByValue(   "2",       "MANUALENVELOPE",    		         PaperSource.MANUALENVELOPE), //2
			new LSPPaperSourceByValue(   "3",       "TRAY3",               			 PaperSource.TRAY3), //3
			new LSPPaperSourceByValue(   "4",       "MPFEEDER",     				     PaperSource.MPFEEDER), //4
			new LSPPaperSourceByValue(   "5",       "TRAY4",               			 PaperSource.TRAY4), //5
			new LSPPaperSourceByValue(   "6",       "TRAY5",               			 PaperSource.TRAY5), //6
			new LSPPaperSourceByValue(   "10",      "MANUALPAPER",    				 PaperSource.MANUALPAPER), //10
		};
	}

	//--------------------------------------------------------------------------
	/**
	 * Private Constructor. To prevent the instantiation of static class
	 */
	//--------------------------------------------------------------------------
	private LSPPaperSource()
	{
	}

	//--------------------------------------------------------------------------
	/**
	 * Maps the PS Paper Source value to respective Scanner Paper Source value.
	 * @param paperSourceNo - paper source number to map.
	 * @return PaperSource
	 */
	//--------------------------------------------------------------------------
	public static PaperSource getPaperSource(String paperSourceNo)
	{
		// Returned when no number matches. A null argument throws NullPointerException from
		// endsWith.
		PaperSource rc = PaperSource.UNKNOWN;

		for (LSPPaperSourceByValue paperSource : PAPER_SOURCE)
		{
			// Only numbers are tested. "0" returns TRAY1 because entry "0" precedes "10", while
			// "10" returns MANUALPAPER. A name such as "TRAY2" matches no entry and gives UNKNOWN.
			if (paperSource.getPaperSourceNo().endsWith(paperSourceNo)) // Compare with : "0"   , "9" etc.
			{
				rc = paperSource.getPaperSource();
				break;
			}
		}

		return rc;
	}
}
