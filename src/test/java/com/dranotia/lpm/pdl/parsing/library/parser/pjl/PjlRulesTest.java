/*
 * Parses jobs whose PJL header carries the lines under test and checks where each name lands. Job,
 * user and host names become metadata properties, and the other names become PrintOption entries
 * in the options list. The body after ENTER LANGUAGE is either one PCL page or, from withHeader,
 * two red PostScript pages, so the colour counts show how RENDERMODE changes them.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pjl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranotia.lpm.parsing.library.parser.constants.PrintOptionModificationType;
import com.dranotia.lpm.pdl.parsing.library.parser.Jobs;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.PrintOption;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The PJL header job, and its rules: which names become properties and which options, COMMENT
 * lines, and the GRAYSCALE render mode.
 */
class PjlRulesTest {

	@Test
	void pjlHeaderGivesPropertiesAndOptions() {
		// Values are lower-cased except BINDING, which stays LONGEDGE; QTY, NUP and DENSITY become
		// the integers copies, nUp and darkness, and RENDERMODE=COLOR becomes color true.
		String[] lines = { "JOB NAME=\"report\"", "SET USERNAME=\"alice\"", "LJOBINFO HOSTID=\"host1\" USERID=\"u1\"",
				"SET QTY=2", "SET BINDING=LONGEDGE", "SET RENDERMODE=COLOR", "SET LCOLLATION=ON", "SET LSTAPLE=FRONT",
				"SET LFOLD=TRIFOLD", "SET LPUNCH=2HOLE", "SET OUTBIN=UPPER", "SET MEDIATYPE=GLOSSY", "SET NUP=4",
				"SET DENSITY=3", "SET ECONOMODE=OFF" };
		StringBuilder job = new StringBuilder(Jobs.UEL);
		for (String line : lines) {
			// Each header line gets the @PJL prefix and a CR LF ending.
			job.append("@PJL ").append(line).append("\r\n");
		}
		// ESC E, a line of text and a form feed make one PCL page.
		ParserData data = Jobs.parse(job.append("@PJL ENTER LANGUAGE=PCL\r\n\u001bEText\f").toString(), false);

		assertEquals("success", data.getResult());
		assertEquals("application/pcl", data.get("mimeType"));
		assertEquals(1, data.get("pageCount"));
		// Options are not top-level keys; they sit in the metadata as a list under options.
		Map<Object, Object> properties = data.getOutputMetadata();
		assertEquals(List.of("report", "alice", "host1", "u1"), List.of(properties.get("jobName"),
				properties.get("userName"), properties.get("hostName"), properties.get("userId")));
		Map<String, Object> options = new HashMap<>();
		@SuppressWarnings("unchecked")
		List<PrintOption> written = (List<PrintOption>) properties.get("options");
		// Flattens the list into names and values for a single map comparison; a repeated name
		// would keep its last value.
		written.forEach(option -> options.put(option.getName(), option.getValue()));
		assertEquals(Map.ofEntries(Map.entry("copies", 2), Map.entry("duplex", "LONGEDGE"), Map.entry("color", true),
				Map.entry("collation", "on"), Map.entry("staple", "front"), Map.entry("fold", "trifold"),
				Map.entry("holePunch", "2hole"), Map.entry("outputBin", "upper"), Map.entry("mediaType", "glossy"),
				Map.entry("nUp", 4), Map.entry("darkness", 3), Map.entry("econoMode", "off")), options);
	}

	@Test
	void commentLinesGiveTheValueAfterTheirEqualsSign() {
		// A COMMENT line gives the value after its equals sign: fold gets bifold, and userName
		// gets alice without its quotes.
		ParserData data = Jobs.parse(withHeader("COMMENT LFOLD=BIFOLD", "COMMENT USERNAME=\"alice\""), false);

		assertEquals("bifold", Jobs.option(data, "fold"));
		assertEquals("alice", data.get("userName"));
	}

	@Test
	void headerLinesWithNoTextOrNoClosingQuoteAreSkipped() {
		// Each line lacks text, a value or its closing quote, yet the job still parses and no
		// jobName is set.
		for (String line : new String[] { "COMMENT", "COMMENT ", "COMMENT \"", "JOB NAME=\"report", "JOB NAME=" }) {
			ParserData data = Jobs.parse(Jobs.UEL + "@PJL " + line + "\r\n@PJL ENTER LANGUAGE=PCL\r\n\u001bEText\f", false);

			assertEquals("success", data.getResult(), line);
			assertNull(data.get("jobName"), line);
		}
		// Input made only of line breaks fails with code 202.
		assertEquals("202: Unrecognized input file format.", Jobs.parse("\r\n\n", false).getErrorMessage());
	}

	private static final String RED_PAGE = "1 0 0 setrgbcolor 72 720 moveto (Red) show";

	/**
	 * Every job built here has the given lines, then ENTER LANGUAGE=POSTSCRIPT and two red pages.
	 */
	private static String withHeader(String... lines) {
		StringBuilder job = new StringBuilder(Jobs.UEL);
		for (String line : lines) {
			job.append("@PJL ").append(line).append("\r\n");
		}
		job.append("@PJL ENTER LANGUAGE=POSTSCRIPT\r\n");
		return job.append(Jobs.linuxPostScript("", RED_PAGE, RED_PAGE)).toString();
	}

	@Test
	void grayscaleRendermodeDisablesColourAndCountsColourPagesAsMono() {
		// GRAYSCALE sets color to false, marks the option DISABLED and counts both red pages as
		// mono, leaving no colour pages.
		ParserData data = Jobs.parse(withHeader("SET RENDERMODE=GRAYSCALE"), false);

		assertEquals(false, Jobs.option(data, "color"));
		assertEquals(PrintOptionModificationType.DISABLED, data.getOptionIfExists("color").getModification());
		assertEquals("1,2", data.get("monoPages"));
		assertNull(data.get("colorPages"));
	}

	@Test
	void colourRendermodeStaysModifiable() {
		// COLOR leaves the option SIMPLE, and both red pages count as colour.
		ParserData data = Jobs.parse(withHeader("SET RENDERMODE=COLOR"), false);

		assertEquals(true, Jobs.option(data, "color"));
		assertEquals(PrintOptionModificationType.SIMPLE, data.getOptionIfExists("color").getModification());
		assertEquals("1,2", data.get("colorPages"));
	}

	@Test
	void namesBecomePropertiesOrOptions() {
		// userName goes only to metadata, while QTY and LCOLLATION become options; the mime type
		// follows the PostScript language entered.
		ParserData data = Jobs.parse(withHeader("JOB NAME=\"report\"", "SET USERNAME=\"alice\"", "SET QTY=2",
				"SET LCOLLATION=ON"), false);

		assertEquals("report", data.getOutputMetadata().get("jobName"));
		assertEquals("alice", data.getOutputMetadata().get("userName"));
		assertEquals("application/postscript", data.getOutputMetadata().get("mimeType"));
		assertNull(data.getOptionIfExists("userName"));
		assertEquals(2, Jobs.option(data, "copies"));
		assertEquals("on", Jobs.option(data, "collation"));
		assertTrue(data.getOutputMetadata().get("options") instanceof java.util.List);
	}
}
