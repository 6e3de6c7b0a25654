package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

public class EscMonochromePrintMode
{
	private EscMonochromePrintMode() { // Utility class
	}

	public static void process() {
		// Ignore monochrome print mode
	}
}
