/*
 * Builds PCL XL jobs byte by byte and checks what the parser reports for pages, colour, blank
 * pages, duplex, media size, paper source and media type. Each helper returns tags as an int
 * array. parse writes a PJL header that enters PCLXL and then the stream header, followed by every
 * array in order and the byte 0x49, and passes the bytes to Jobs.parse. Page content is a pen
 * colour from pen and text from text, placed between BEGIN_PAGE and END_PAGE.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranotia.lpm.parsing.library.parser.constants.Duplex;
import com.dranotia.lpm.pdl.parsing.library.parser.Jobs;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.MediaSizeInfo;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.MediaTypeInfo;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.PaperSourceInfo;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * PCL XL jobs, written here tag by tag, and the rules of their pages and page attributes.
 */
class PclXlJobTest {

	/** ubyte value, then the attribute id */
	private static int[] attribute(int value, int id) {
		return new int[] { 0xC0, value, 0xF8, id };
	}

	private static final int BEGIN_PAGE = 0x43;
	private static final int END_PAGE = 0x44;

	/** RGBColor from a ubyte array, SetPenSource */
	private static int[] pen(int red, int green, int blue) {
		// The three ints before the colour are the array header with its count of 3, so red, green
		// and blue follow in that order.
		return new int[] { 0xC8, 0xC0, 3, red, green, blue, 0xF8, 0x0B, 0x79 };
	}

	/** a ubyte array of one-byte characters, then the given tags */
	private static int[] characters(String characters, int... after) {
		// Makes room for a three-int array header, one int per character and the tags after them;
		// the count goes in one byte, so strings longer than 255 characters do not fit.
		int[] tags = new int[characters.length() + 3 + after.length];
		tags[0] = 0xC8;
		tags[1] = 0xC0;
		tags[2] = characters.length();
		for (int i = 0; i < characters.length(); i++) {
			// ByteArrayOutputStream.write keeps only the low eight bits, so each character must
			// fit in one byte.
			tags[3 + i] = characters.charAt(i);
		}
		System.arraycopy(after, 0, tags, 3 + characters.length(), after.length);
		return tags;
	}

	/** a TextData attribute of one-byte characters, then Text */
	private static int[] text(String characters) {
		// For example, text("Red") gives 0xC8 0xC0 3 'R' 'e' 'd' 0xF8 0xAB 0xA8.
		return characters(characters, 0xF8, 0xAB, 0xA8);
	}

	private static ParserData parse(boolean quick, int[]... body) {
		ByteArrayOutputStream job = new ByteArrayOutputStream();
		// ISO-8859-1 writes each character of the header as one byte.
		job.writeBytes((Jobs.UEL + "@PJL ENTER LANGUAGE=PCLXL\r\n) HP-PCL XL;2;1\n").getBytes(StandardCharsets.ISO_8859_1));
		for (int[] tags : body) {
			for (int tag : tags) {
				job.write(tag);
			}
		}
		// The same byte 0x49 follows the body of every job.
		job.write(0x49);
		return Jobs.parse(job.toByteArray(), quick);
	}

	@Test
	void pclXlJobReportsPagesAndOptions() {
		// Four pages: page 1 has red text, page 2 is empty, page 3 has black text on a custom
		// size, and page 4 is empty. The custom size bytes are little-endian: 0x2C + 0x01*256 =
		// 300 and 0x90 + 0x01*256 = 400.
		ParserData data = parse(false,
				attribute(1, 0x25), attribute(1, 0x26), attribute(1, 0x35), new int[] { BEGIN_PAGE },
				pen(255, 0, 0), text("Red"), new int[] { END_PAGE },
				attribute(1, 0x25), new int[] { BEGIN_PAGE, END_PAGE },
				// a custom size of 300 by 400 after the same letter size twice
				new int[] { 0xD1, 0x2C, 0x01, 0x90, 0x01, 0xF8, 0x2F }, attribute(4, 0x26), new int[] { BEGIN_PAGE },
				pen(0, 0, 0), text("B"), new int[] { END_PAGE },
				attribute(1, 0x25), new int[] { BEGIN_PAGE, END_PAGE });

		assertEquals("success", data.getResult());
		assertEquals("application/pclxl", data.get("mimeType"));
		assertEquals(4, data.get("pageCount"));
		assertEquals("1", data.get("colorPages"));
		assertEquals("3", data.get("monoPages"));
		// Blank pages are listed comma separated; pages 2 and 4 draw nothing.
		assertEquals("2,4", data.get("blankPages"));
		assertEquals(1, Jobs.option(data, "copies"));
		assertEquals(Duplex.LONG_EDGE, Jobs.option(data, "duplex"));
		@SuppressWarnings("unchecked")
		List<MediaSizeInfo> sizes = (List<MediaSizeInfo>) Jobs.option(data, "mediaSize");
		// Pages 1 and 2 share letter and give one entry, so four pages give three sizes: letter,
		// custom, letter.
		assertEquals(List.of("letter", "custom", "letter"), sizes.stream().map(MediaSizeInfo::getName).collect(Collectors.toList()));
		@SuppressWarnings("unchecked")
		List<PaperSourceInfo> sources = (List<PaperSourceInfo>) Jobs.option(data, "paperSource");
		// Two source entries are expected although the job prints four pages.
		assertEquals(List.of("printer", "tray1"), sources.stream().map(PaperSourceInfo::getName).collect(Collectors.toList()));
	}

	@Test
	void horizontalBindingIsTheShortEdge() {
		// Binding value 0 gives the short edge, where the value 1 in the first test gives the long
		// edge.
		ParserData data = parse(false, attribute(0, 0x35), new int[] { BEGIN_PAGE, END_PAGE });

		assertEquals(Duplex.SHORT_EDGE, Jobs.option(data, "duplex"));
	}

	@Test
	void mediaTypeNamesGlossyAndNothing() {
		// MediaType attributes
		ParserData data = parse(false, characters("Glossy", 0xF8, 0x27), new int[] { BEGIN_PAGE, END_PAGE },
				characters("Heavy Glossy", 0xF8, 0x27), new int[] { BEGIN_PAGE, END_PAGE },
				characters("", 0xF8, 0x27), new int[] { BEGIN_PAGE, END_PAGE });

		@SuppressWarnings("unchecked")
		List<MediaTypeInfo> types = (List<MediaTypeInfo>) Jobs.option(data, "mediaType");
		// Names are lower-cased with the space dropped, and an empty array with count 0 gives
		// unknown.
		assertEquals(List.of("glossy", "heavyglossy", "unknown"), types.stream().map(MediaTypeInfo::getName).collect(Collectors.toList()));
	}

	@Test
	void textOfOddLengthCountsAsRealText() {
		// Page 1 draws two spaces and then abc, while page 2 draws only two spaces; only page 1
		// counts as mono, and page 2 stays blank.
		ParserData data = parse(false, new int[] { BEGIN_PAGE }, pen(0, 0, 0), text("  "), text("abc"),
				new int[] { END_PAGE }, new int[] { BEGIN_PAGE }, pen(0, 0, 0), text("  "), new int[] { END_PAGE });

		assertEquals("1", data.get("monoPages"));
		assertEquals("2", data.get("blankPages"));
	}
}
