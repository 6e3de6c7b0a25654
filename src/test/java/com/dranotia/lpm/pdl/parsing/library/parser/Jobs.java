/*
 * Test helper that turns a job given as text or bytes into a temporary .prn file and runs it
 * through JobParserManager.getParsedData with the chosen quick flag; option() then reads one print
 * option's value back. linuxPostScript builds the text of a small DSC-commented PostScript job for
 * those calls.
 */
package com.dranotia.lpm.pdl.parsing.library.parser;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.PrintOption;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparsermanager.JobParserManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Writes a job that a test carries to a temporary file and parses it as ParserMain does.
 */
public final class Jobs {

	/**
	 * Universal Exit Language sequence, ESC followed by %-12345X, which PJL jobs begin with.
	 */
	public static final String UEL = "\u001b%-12345X";

	private Jobs() {
	}

	public static Path write(String job) {
		// ISO-8859-1 maps each char below 256 to one byte, so escape characters and binary bytes
		// in a test string reach the file unchanged.
		return write(job.getBytes(StandardCharsets.ISO_8859_1));
	}

	public static Path write(byte[] job) {
		try {
			Path file = Files.createTempFile("job", ".prn");
			// The file is removed when the JVM exits, so tests need no cleanup.
			file.toFile().deleteOnExit();
			return Files.write(file, job);
		} catch (IOException e) {
			// The IOException is wrapped so test methods need no throws clause.
			throw new UncheckedIOException(e);
		}
	}

	public static ParserData parse(String job, boolean quick) {
		return new JobParserManager().getParsedData(write(job).toString(), quick);
	}

	public static ParserData parse(byte[] job, boolean quick) {
		return new JobParserManager().getParsedData(write(job).toString(), quick);
	}

	public static Object option(ParserData data, String name) {
		PrintOption option = data.getOptionIfExists(name);
		// A missing option gives null here instead of failing on getValue().
		return option == null ? null : option.getValue();
	}

	/**
	 * A PostScript job of the Linux driver, one page for each body given.
	 */
	public static String linuxPostScript(String setup, String... pages) {
		StringBuilder job = new StringBuilder("%!PS-Adobe-3.0\n%%Creator: Dranotia Linux PPD\n%%EndComments\n");
		job.append(setup);
		for (int i = 0; i < pages.length; i++) {
			// For pages "A" and "B" this appends "%%Page: 1 1", A, showpage, %%PageTrailer, then
			// the same with "2 2" and B.
			job.append("%%Page: ").append(i + 1).append(' ').append(i + 1).append('\n').append(pages[i])
					.append("\nshowpage\n%%PageTrailer\n");
		}
		return job.append("%%Trailer\n%%EOF\n").toString();
	}
}
