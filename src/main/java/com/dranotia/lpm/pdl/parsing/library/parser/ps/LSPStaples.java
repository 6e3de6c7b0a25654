package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.parsing.library.parser.constants.Staple;

public class LSPStaples
{
	// /OutputAttributes<יOutputType*(Top Bin)*Priority 0*Punch false Fold NONE*Staple NONE*> הPPDSetpageparams
	
	private static final LSPStapleByValue[] STAPLES;
	static
	{
		// Order matters: getStaple returns the first entry whose input ends with the argument.
		STAPLES = new LSPStapleByValue[]
		{
			new LSPStapleByValue("0", Staple.OFF),

			new LSPStapleByValue("1", Staple.FRONT),

			new LSPStapleByValue("2", Staple.BACK),

			new LSPStapleByValue("3", Staple.ON),

			new LSPStapleByValue("4", Staple.DUAL),

			new LSPStapleByValue("5", Staple.DOUBLEDUAL),

			new LSPStapleByValue("12", Staple.TOP),

			new LSPStapleByValue("13", Staple.TOPDUAL),

			new LSPStapleByValue("14", Staple.LEFT),

			new LSPStapleByValue("15", Staple.LEFTDUAL),

			new LSPStapleByValue("16", Staple.BOTTOM),

			new LSPStapleByValue("17", Staple.BOTTOMDUAL),

			new LSPStapleByValue("18", Staple.RIGHT),

			new LSPStapleByValue("19", Staple.RIGHTDUAL)
		};
	}

	//--------------------------------------------------------------------------
	/**
	 * Private Constructor. To prevent the instantiation of static class.
	 */
	//--------------------------------------------------------------------------
	private LSPStaples()
	{
	}

	//--------------------------------------------------------------------------
	/**
	 * Maps the PS staple mode value to respective Scanner staple value.
	 * @param staple - staple mode to map.
	 * @return Staple
	 */
	//--------------------------------------------------------------------------
	public static Staple getStaple(String staple)
	{
		// Returned when nothing matches. A null argument throws NullPointerException from
		// endsWith.
		Staple rc = Staple.UNKNOWN;

		for (LSPStapleByValue LSPStaple : STAPLES)
		{
			// The stored value is tested against the argument as a suffix. "2" returns BACK
			// because "2" precedes "12". "7" returns BOTTOMDUAL because only "17" ends with it.
			if (LSPStaple.getInput().endsWith(staple))
			{
				rc = LSPStaple.getOutputStaple();
				break;
			}
		}

		return rc;
	}
}
