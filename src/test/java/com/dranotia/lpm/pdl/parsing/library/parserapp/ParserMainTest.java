/*
 * Calls ParserMain.main in-process with standard output captured, and checks two things: help or
 * no arguments print only the usage, and each invalid combination prints one invalid-option line
 * first followed by exactly one usage text.
 */
package com.dranotia.lpm.pdl.parsing.library.parserapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * What ParserMain prints for its options.
 */
class ParserMainTest {

	private static final String INVALID = "Invalid option or format:";

	/**
	 * System.out is restored in finally, so a throwing main cannot leave later tests writing into
	 * the buffer.
	 */
	static String run(String... args) throws IOException, InterruptedException {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			ParserMain.main(args);
		} finally {
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	/**
	 * The limit -1 keeps trailing empty pieces, so a match at the very end still counts: splitting
	 * aXbX on X gives three pieces, hence 2; part is read as a regex.
	 */
	private static int count(String text, String part) {
		return text.split(part, -1).length - 1;
	}

	@Test
	void helpAndNoArgumentsPrintTheUsage() throws IOException, InterruptedException {
		for (String[] args : new String[][] { {}, { "-h" }, { "--help" } }) {
			String printed = run(args);
			assertTrue(printed.startsWith("Usage: java -jar lpm-parsing-library-1.0.0-SNAPSHOT.jar"), printed);
			assertEquals(0, count(printed, INVALID));
		}
	}

	@Test
	void invalidOptionsPrintTheUsageOnce() throws IOException, InterruptedException {
		for (String[] args : new String[][] { { "-z" }, { "-v", "-f", "x" }, { "-f", "x", "-h" }, { "-f" },
				{ "-x" }, { "-q" }, { "-x", "-q" }, { "-q", "-x", "-f" } }) {
			String printed = run(args);
			assertTrue(printed.startsWith(INVALID), String.join(" ", args));
			assertEquals(1, count(printed, INVALID), String.join(" ", args));
			assertEquals(1, count(printed, "Usage:"), String.join(" ", args));
		}
	}
}
