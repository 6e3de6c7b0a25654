/*
 * Runs one job of each kind through JobParserManager and checks the ParserData or text it returns.
 * The jobs are a two-page PDF built in memory with PDFBox, PostScript jobs from the Jobs helpers,
 * one colour job as XML and as JSON, a quick parse, and four inputs that fail with their error
 * codes. Text jobs are written to files with Jobs.write, and the manager reads them by path. XML
 * and JSON output is read back with Jackson, so the checks look at fields, not at formatting.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.jobparsermanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranotia.lpm.pdl.parsing.library.parser.Jobs;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.MediaSizeInfo;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.jupiter.api.Test;

/**
 * One test for each job of the program, through JobParserManager as ParserMain calls it.
 */
class JobParserManagerTest {

	@Test
	void pdfJobCountsItsPages() throws IOException {
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		// Two empty pages are enough for a page count of 2; the try block closes the document once
		// it has been saved to the byte stream.
		try (PDDocument document = new PDDocument()) {
			document.addPage(new PDPage());
			document.addPage(new PDPage());
			document.save(pdf);
		}
		// The false argument asks for a full parse, the same flag the quick-parse test sets to
		// true.
		ParserData data = Jobs.parse(pdf.toByteArray(), false);

		assertEquals("success", data.getResult());
		assertEquals(2, data.get("pageCount"));
		assertEquals("application/pdf", data.get("mimeType"));
	}

	@Test
	void postScriptJobReportsColourMonoAndBlankPagesAndMediaSize() {
		// Three pages: page 1 sets a 595 by 842 page size and draws red text, page 2 draws black
		// text and page 3 is empty.
		String job = Jobs.linuxPostScript("",
				"<< /PageSize [595 842] >> setpagedevice\n/Helvetica findfont 12 scalefont setfont\n"
						+ "1 0 0 setrgbcolor 72 720 moveto (Red) show",
				"0 0 0 setrgbcolor 72 720 moveto (Black) show",
				"");
		ParserData data = Jobs.parse(job, false);

		assertEquals("success", data.getResult());
		assertEquals(3, data.get("pageCount"));
		// The page lists come back as strings of page numbers while pageCount is a number; here
		// page 1 is colour, page 2 mono and page 3 blank.
		assertEquals("1", data.get("colorPages"));
		assertEquals("2", data.get("monoPages"));
		assertEquals("3", data.get("blankPages"));
		assertEquals("Linux", data.get("os"));
		@SuppressWarnings("unchecked")
		List<MediaSizeInfo> sizes = (List<MediaSizeInfo>) Jobs.option(data, "mediaSize");
		// The 595 by 842 size set on page 1 is reported under the name a4.
		assertEquals("a4", sizes.get(0).getName());
	}

	/**
	 * A red text page followed by an empty page, shared by the tests below, so it gives two pages
	 * with page 1 in colour.
	 */
	private static final String COLOUR_JOB = Jobs.linuxPostScript("",
			"/Helvetica findfont 12 scalefont setfont 1 0 0 setrgbcolor 72 720 moveto (Red) show", "");

	@Test
	void xmlOutputCarriesTheSameDataUnderOutput() throws IOException {
		// The third argument true asks for XML text instead of ParserData.
		String xml = new JobParserManager().getParsedData(Jobs.write(COLOUR_JOB).toString(), false, true);

		assertTrue(xml.startsWith("<output>"), xml);
		// XmlMapper turns the elements under the output root into fields, and XML carries every
		// value as text, so pageCount is compared as the string 2.
		JsonNode output = new XmlMapper().readTree(xml);
		assertEquals("success", output.get("result").asText());
		assertEquals("2", output.get("metadata").get("pageCount").asText());
		assertEquals("1", output.get("metadata").get("colorPages").asText());
		assertEquals("copies", output.get("metadata").get("options").get(0).get("name").asText());
	}

	@Test
	void quickParseGivesPageCountAndOptionsButNoColourCounts() {
		ParserData data = Jobs.parse(COLOUR_JOB, true);

		assertEquals(2, data.get("pageCount"));
		assertEquals(1, Jobs.option(data, "copies"));
		// Neither the counts nor the page lists may appear after a quick parse.
		for (String count : new String[] { "colorPageCount", "colorPages", "monoPageCount", "monoPages",
				"blankPageCount", "blankPages" }) {
			assertNull(data.get(count), count);
		}
	}

	@Test
	void jobsThatCannotBeParsedGiveFailureAndTheirCode() throws IOException {
		// The file is never created in the new temporary directory, so reading it fails with code
		// 103.
		Path missing = Files.createTempDirectory("jobs").resolve("missing.prn");
		String[][] cases = { { missing.toString(), "103: IO operation failure." },
				{ Jobs.write("").toString(), "102: Empty print job file." },
				{ Jobs.write("plain text\n").toString(), "202: Unrecognized input file format." },
				{ Jobs.write("%PDF-1.4 broken").toString(), "204: PDF parsing library failure" } };
		for (String[] job : cases) {
			ParserData data = new JobParserManager().getParsedData(job[0], false);
			assertEquals("failure", data.getResult());
			// startsWith leaves room for more text after the code and message.
			assertTrue(data.getErrorMessage().startsWith(job[1]), data.getErrorMessage());
		}
	}

	@Test
	void libraryCallReturnsParserDataOrText() throws IOException {
		String job = Jobs.write(COLOUR_JOB).toString();
		JobParserManager manager = new JobParserManager();

		assertEquals(2, manager.getParsedData(job, false).get("pageCount"));
		// Both false and null for the format argument give JSON text with an output object at the
		// top, where pageCount is a number, unlike in XML.
		for (Boolean asXml : new Boolean[] { false, null }) {
			JsonNode output = new ObjectMapper().readTree(manager.getParsedData(job, false, asXml)).get("output");
			assertEquals("success", output.get("result").asText());
			assertEquals(2, output.get("metadata").get("pageCount").asInt());
		}
	}
}
