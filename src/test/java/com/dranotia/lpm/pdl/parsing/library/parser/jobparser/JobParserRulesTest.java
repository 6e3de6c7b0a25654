/*
 * Unit tests pinning ParserData and parser behaviour: how set() stores properties and options and
 * what getOutputMetadata exposes, how media change lists collapse repeated changes, how LexError
 * codes are numbered and how a full parse picks a scanner. Some tests build ParserData directly;
 * others write a job through Jobs and parse it end to end with JobParserManager.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.jobparser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranotia.lpm.parsing.library.parser.constants.PrintOptionModificationType;
import com.dranotia.lpm.pdl.parsing.library.parser.Jobs;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparsermanager.JobParserManager;

import java.nio.file.Path;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on: ParserData's properties and options, the page lists, the media
 * change lists, the error codes and the Decider's choice of scanner.
 */
class JobParserRulesTest {

	@Test
	void propertiesAreTrimmedAndOptionsReplacedInPlace() {
		ParserData data = new ParserData();
		// A true flag puts the value in the output metadata and false keeps it internal, as the
		// assertions on "internal" below show.
		data.set("userName", " alice ", true);
		data.set("internal", "kept", false);
		PrintOption copies = new PrintOption("copies", 1, PrintOptionModificationType.SIMPLE);
		data.set(copies, true);
		data.set(new PrintOption("duplex", "x", PrintOptionModificationType.COMPLEX), true);
		PrintOption moreCopies = new PrintOption("copies", 4, PrintOptionModificationType.COMPLEX);
		// A second copies option replaces the first at its position, so the list stays copies then
		// duplex rather than gaining a third entry.
		data.set(moreCopies, true);

		// The surrounding spaces of " alice " are stripped when it is stored.
		assertEquals("alice", data.get("userName"));
		assertEquals("kept", data.get("internal"));
		assertFalse(data.getOutputMetadata().containsKey("internal"));
		assertSame(moreCopies, data.get("copies"));
		// An option that was never set reads as null.
		assertNull(data.get("staple"));
		@SuppressWarnings("unchecked")
		List<PrintOption> options = (List<PrintOption>) data.getOutputMetadata().get("options");
		assertEquals(List.of("copies", "duplex"), options.stream().map(PrintOption::getName).collect(Collectors.toList()));
		assertSame(moreCopies, options.get(0));
	}

	@Test
	void displayedOptionsAreReplacedByNameAfterHiddenOnesAndAfterAReset() {
		ParserData data = new ParserData();
		// An option set with false stays out of the displayed list, so it must not block or shift
		// the copies entries.
		data.set(new PrintOption("staple", "none", PrintOptionModificationType.DISABLED), false);
		data.set(new PrintOption("copies", 1, PrintOptionModificationType.SIMPLE), true);
		PrintOption moreCopies = new PrintOption("copies", 2, PrintOptionModificationType.SIMPLE);
		data.set(moreCopies, true);

		assertEquals(List.of(moreCopies), data.getOutputMetadata().get("options"));
		// After the reset the displayed list starts empty, and setting the same option again still
		// yields one entry, not two.
		data.resetOutputOptions();
		data.set(moreCopies, true);
		assertEquals(List.of(moreCopies), data.getOutputMetadata().get("options"));
	}

	@Test
	void nUpWindowsPostScriptCountsPhysicalSheets() {
		// Windows driver job with NUPVal 2 and three logical pages: the first shows red text, the
		// second black text, the third nothing.
		String job = "%!PS-Adobe-3.0\n%%Creator: Dranotia System Driver\n%%BeginFeature: *NUPVal 2\n%%EndFeature\n"
				+ "%%Page: 1 1\n1 0 0 setrgbcolor 0 0 moveto (R) show showpage\n%%PageTrailer\n"
				+ "%%Page: 2 2\n0 0 moveto (K) show showpage\n%%PageTrailer\n"
				+ "%%Page: 3 3\nshowpage\n%%PageTrailer\n%%Trailer\n";
		ParserData data = Jobs.parse(job, false);

		assertEquals("Windows", data.get("os"));
		// Three logical pages at 2-up make two sheets: sheet 1 holds the red and black pages,
		// sheet 2 the empty one.
		assertEquals(2, data.get("pageCount"));
		// Sheet 1 counts as colour because one of its pages is red and sheet 2 is blank; no sheet
		// is mono only, so monoPages stays unset.
		assertEquals("1", data.get("colorPages"));
		assertEquals("2", data.get("blankPages"));
		assertNull(data.get("monoPages"));
	}

	@Test
	void mediaListsRecordEachChangeOnce() {
		// The same check runs for sizes, types and sources, each with the modification its option
		// is written with.
		check(info -> info.getMediaSizeInfo()::addMediaSize, data -> data.getMediaSizeInfo().setMediaSizeInfo(data),
				"mediaSize", PrintOptionModificationType.DISABLED);
		check(info -> info.getMediaTypeInfo()::addMediaType, data -> data.getMediaTypeInfo().setMediaTypeInfo(data),
				"mediaType", PrintOptionModificationType.COMPLEX);
		check(info -> info.getPaperSourceInfo()::addPaperSource, data -> data.getPaperSourceInfo().setPaperSourceInfo(data),
				"paperSource", PrintOptionModificationType.COMPLEX);
	}

	private static void check(Function<ParserData, BiConsumer<String, Integer>> adder,
			Consumer<ParserData> setter, String option, PrintOptionModificationType modification) {
		ParserData data = new ParserData();
		// Calling the setter before any change is recorded writes no option at all.
		setter.accept(data);
		assertNull(data.getOptionIfExists(option));

		BiConsumer<String, Integer> add = adder.apply(data);
		// Of the three changes on page 3 only the last, c, is kept, and a at 5 is kept because it
		// differs from c; the expected result is a@1 c@3 a@5.
		add.accept("a", 1);
		add.accept("a", 3);
		add.accept("b", 3);
		add.accept("c", 3);
		add.accept("a", 5);
		setter.accept(data);

		PrintOption written = data.getOptionIfExists(option);
		assertEquals(modification, written.getModification());
		// The option name is passed as the message so a failure shows which of the three lists
		// broke.
		assertEquals("a@1 c@3 a@5", ((List<?>) written.getValue()).stream().map(JobParserRulesTest::entry)
				.collect(Collectors.joining(" ")), option);
	}

	/**
	 * The three info types are cast one by one, and anything that is neither of the first two is
	 * taken as PaperSourceInfo.
	 */
	private static String entry(Object info) {
		if (info instanceof MediaSizeInfo) {
			return ((MediaSizeInfo) info).getName() + "@" + ((MediaSizeInfo) info).getStartPage();
		}
		if (info instanceof MediaTypeInfo) {
			return ((MediaTypeInfo) info).getName() + "@" + ((MediaTypeInfo) info).getStartPage();
		}
		return ((PaperSourceInfo) info).getName() + "@" + ((PaperSourceInfo) info).getStartPage();
	}

	@Test
	void errorCodesAreFamilyBasePlusPosition() {
		// Each error family has a base in the hundreds plus the constant's position, for example
		// JPM base 100 plus 2 gives 102.
		assertEquals(102, LexError.getErrorCode(LexError.JPMError.JPM_EMPTY_FILE));
		assertEquals(202, LexError.getErrorCode(LexError.JPError.JP_UNRECOGNIZED_INPUT_FORMAT));
		assertEquals(301, LexError.getErrorCode(LexError.PJLError.PJL_FILE_TOO_SHORT));
		assertEquals(400, LexError.getErrorCode(LexError.PCLError.PCL_INTERNAL_ERROR));
		assertEquals(500, LexError.getErrorCode(LexError.XLError.XL_INTERNAL_ERROR));
		assertEquals(600, LexError.getErrorCode(LexError.PSError.PS_INTERNAL_ERROR));
		assertEquals(701, LexError.getErrorCode(LexError.PDFError.PDF_PARSING_ERROR));
		assertEquals(801, LexError.getErrorCode(LexError.NPError.NP_MIMETYPE_DETECTION_ERROR));
		// A null error maps to LEX_SUCCESS.
		assertEquals(LexError.LEX_SUCCESS, LexError.getErrorCode(null));
	}

	@Test
	void deciderChoosesTheScannerByMimeType() {
		// A Linux-driver PostScript job with one page of black text.
		Path file = Jobs.write(Jobs.linuxPostScript("", "0 0 moveto (K) show"));
		ParserData data = new JobParserManager().getParsedData(file.toString(), false);

		assertEquals("success", data.getResult());
		assertEquals("application/postscript", data.get("mimeType"));
		// fileName holds only the last path element of the temp file, not the full path.
		assertEquals(file.getFileName().toString(), data.get("fileName"));

		// A PJL job that enters HPGL2 is not recognised: mimeType is Unknown and the message
		// carries code 202.
		ParserData other = Jobs.parse(Jobs.UEL + "@PJL ENTER LANGUAGE=HPGL2\r\nIN;", false);
		assertEquals("Unknown", other.get("mimeType"));
		assertEquals("202: Unrecognized input file format.", other.getErrorMessage());
	}
}
