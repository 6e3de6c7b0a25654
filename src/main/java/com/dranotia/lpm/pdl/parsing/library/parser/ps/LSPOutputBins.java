package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.parsing.library.parser.constants.OutputBin;

public class LSPOutputBins
{
	// /OutputAttributes<יOutputType*(Top Bin)*Priority יPriority 0†def&*Punch false*
	// Fold NONE*Staple NONE*> הPPDSetpageparams
	private static final LSPOutputBinByValue[] OUTPUT_BINS;
	static
	{
		// Order matters: getOutputBin returns the first entry whose number or name ends with the
		// argument, so reordering entries can change results.
		OUTPUT_BINS = new LSPOutputBinByValue[]
		{
			// PS Output bin No/Value      PS Output bin Name      Internal Scanner Mapping
			new LSPOutputBinByValue(   "0",       "TOP OUTPUT BIN",       OutputBin.UPPER),	//0

			new LSPOutputBinByValue(   "1",       "OPTIONAL OUTBIN 1",    OutputBin.OPTIONALOUTBIN1),	//1

			new LSPOutputBinByValue(   "2",       "OPTIONAL OUTBIN 2",    OutputBin.OPTIONALOUTBIN2),	//2

			new LSPOutputBinByValue(   "3",       "OPTIONAL OUTBIN 3",    OutputBin.OPTIONALOUTBIN3),	//3				

			new LSPOutputBinByValue(   "4",       "OPTIONAL OUTBIN 4",    OutputBin.OPTIONALOUTBIN4),	//4

			new LSPOutputBinByValue(   "5",       "OPTIONAL OUTBIN 5",    OutputBin.OPTIONALOUTBIN5),	//5

			new LSPOutputBinByValue(   "6",       "OPTIONAL OUTBIN 6",    OutputBin.OPTIONALOUTBIN6),	//6

			new LSPOutputBinByValue(   "7",       "OPTIONAL OUTBIN 7",    OutputBin.OPTIONALOUTBIN7),	//7

			new LSPOutputBinByValue(   "8",       "OPTIONAL OUTBIN 8",    OutputBin.OPTIONALOUTBIN8),	//8

			new LSPOutputBinByValue(   "9",       "OPTIONAL OUTBIN 9",    OutputBin.OPTIONALOUTBIN9),	//9
			
			new LSPOutputBinByValue(  "10",       "OPTIONAL OUTBIN 10",    OutputBin.OPTIONALOUTBIN10),	//10
			
			new LSPOutputBinByValue(  "11",       "OPTIONAL OUTBIN 11",    OutputBin.OPTIONALOUTBIN11),	//11
			
			new LSPOutputBinByValue(  "12",       "OPTIONAL OUTBIN 12",    OutputBin.OPTIONALOUTBIN12),	//12			
		};
	}

	//--------------------------------------------------------------------------
	/**
	 * Private Constructor. To prevent the instantiation of static class
	 */
	//--------------------------------------------------------------------------
	private LSPOutputBins()
	{
	}

	//--------------------------------------------------------------------------
	/**
	 * Maps the PS Output Bin value to respective Scanner Output Bin value.
	 * @param xbn - PS bin number or name to map.
	 * @return OutputBin
	 */
	//--------------------------------------------------------------------------
	public static OutputBin getOutputBin(String xbn)
	{
		// Returned when no entry matches. A null argument throws NullPointerException from
		// endsWith.
		OutputBin rc = OutputBin.UNKNOWN;

		for (LSPOutputBinByValue outputbin : OUTPUT_BINS)
		{
			// The stored value is tested against the argument as a suffix. "BIN 2" matches the
			// name "OPTIONAL OUTBIN 2", but "10" does not match "0". Within one entry the number
			// is tested before the name.
			if (outputbin.getInputBinNo().endsWith(xbn)) // Compare with : Bin No/Value
													  // "0"   , "9" etc.
			{
				rc = outputbin.getOutputBin();
				break;
			}
			if (outputbin.getInputBinName().endsWith(xbn)) // Compare with : Bin Name
				  									  // "TOP OUTPUT BIN"   , "OPTIONAL OUTBIN 1" etc.
			{
				rc = outputbin.getOutputBin();
				break;
			}
		}

		return rc;
	}
}
