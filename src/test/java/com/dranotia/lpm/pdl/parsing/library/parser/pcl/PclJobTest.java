package com.dranotia.lpm.pdl.parsing.library.parser.pcl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dranotia.lpm.parsing.library.parser.constants.Duplex;
import com.dranotia.lpm.pdl.parsing.library.parser.Jobs;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.MediaSizeInfo;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparsermanager.JobParserManager;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * PCL5 jobs with HP-GL/2, and the rules their colour, mono and blank pages rest on.
 */
class PclJobTest {

	private static final String ESC = "\u001b";
	private static final String FF = "\f";

	private static ParserData parse(String body, boolean quick) {
		return Jobs.parse(Jobs.UEL + "@PJL ENTER LANGUAGE=PCL\r\n" + ESC + "E" + body, quick);
	}

	@Test
	void pclJobReportsPagesAndOptions() {
		ParserData data = parse(ESC + "&l2A" + ESC + "&l1S" + ESC + "&l3X"
				+ ESC + "*r3U" + ESC + "*v1S" + ESC + "*p400Y Red" + FF
				+ ESC + "*v0S" + ESC + "*p300x400YBlack" + FF
				+ FF, false);

		assertEquals("success", data.getResult());
		assertEquals("Windows", data.get("os"));
		assertEquals(3, data.get("pageCount"));
		assertEquals("1", data.get("colorPages"));
		assertEquals("2", data.get("monoPages"));
		assertEquals("3", data.get("blankPages"));
		assertEquals(Duplex.LONG_EDGE, Jobs.option(data, "duplex"));
		assertEquals(3, Jobs.option(data, "copies"));
		@SuppressWarnings("unchecked")
		List<MediaSizeInfo> sizes = (List<MediaSizeInfo>) Jobs.option(data, "mediaSize");
		assertEquals("letter", sizes.get(0).getName());
	}

	@Test
	void positionCommandsJudgeTheTextAfterThemAndKeepItsFormFeeds() {
		String text = ESC + "*p300x400YHello World" + FF;
		String job = text + text + text;

		assertEquals(3, parse(job, false).get("pageCount"));
		assertEquals(3, parse(job, true).get("pageCount"));
		assertEquals("1", parse(ESC + "*r3U" + ESC + "*v1S" + ESC + "*p400Y Hello" + FF, false).get("colorPages"));
	}

	@Test
	void foregroundIndexWithNoPaletteEntryDoesNotEndTheJob() {
		ParserData data = parse(ESC + "*v5SHello" + FF, false);

		assertEquals("success", data.getResult());
		assertEquals(1, data.get("pageCount"));
	}

	@Test
	void paletteCommandsWithNoPaletteOrAnEmptyStackDoNotEndTheJob() {
		for (String commands : new String[] { ESC + "*p1P", ESC + "&p0C" + ESC + "&p6C", ESC + "&p0C" + ESC + "*v1S" }) {
			ParserData data = parse(commands + " Hello" + FF, false);

			assertEquals("success", data.getResult(), commands);
			assertEquals(1, data.get("pageCount"), commands);
		}
	}

	@Test
	void lowercaseTerminatorsKeepTheGroupGoing() {
		assertEquals(3, Jobs.option(parse(ESC + "&l66p3X" + ESC + "*p300x400YText" + FF, false), "copies"));
		// The form feeds are data bytes of the W command, not page ends.
		for (String group : new String[] { "*i0i3W", "*l0i3W", "*l0t3W" }) {
			assertEquals(1, parse(ESC + group + FF + FF + FF + FF, false).get("pageCount"), group);
		}
	}

	@Test
	void blackPolygonIsMonoAndRealPenColoursAreRead() {
		assertEquals("1", parse(ESC + "%0BIN;SP1;PD100,100;" + ESC + "%0A" + FF, false).get("monoPages"));
		assertEquals("1", parse(ESC + "%0BIN;PC1,255.5,0,0;SP1;PD100,100;" + ESC + "%0A" + FF, false).get("colorPages"));
	}

	@Test
	void labelTerminatorIsDefinedWithoutResettingPens() {
		String job = ESC + "%0BIN;PC1,255,0,0;DT*;SP1;LBRed*;" + ESC + "%0A" + FF + "page 2" + FF;

		assertEquals("1", parse(job, false).get("colorPages"));
		assertEquals(2, parse(job, true).get("pageCount"));
	}

	@Test
	void grayAndWhitePensAreNotColour() {
		ParserData data = parse(ESC + "%0BIN;PC1,128,128,128;PC2,255,255,255;SP1;LBGray\u0003;SP2;LBWhite\u0003;"
				+ ESC + "%0A" + FF, false);

		assertEquals("1", data.get("monoPages"));
	}

	@Test
	void labelsEndAtEtxByDefault() {
		ParserData data = parse(ESC + "%0BIN;SP1;LBHello\u0003;" + ESC + "%0A" + FF + "page 2" + FF, false);

		assertEquals(2, data.get("pageCount"));
		assertEquals("1", data.get("monoPages"));
	}

	@Test
	void labelTerminatorOfOneJobDoesNotCarryOverToTheNext() {
		String pjl = Jobs.UEL + "@PJL ENTER LANGUAGE=PCL\r\n" + ESC + "E";
		String labelWithStar = Jobs.write(pjl + ESC + "%0BIN;DT*;SP1;LBHi*;" + ESC + "%0A" + FF).toString();
		String labelWithEtx = Jobs.write(pjl + ESC + "%0BIN;SP2;LBHello\u0003;" + ESC + "%0A" + FF
				+ ESC + "%0BIN;SP1;PD100,100;" + ESC + "%0A" + FF).toString();
		JobParserManager manager = new JobParserManager();

		assertEquals(1, manager.getParsedData(labelWithStar, false).get("pageCount"));
		assertEquals(2, manager.getParsedData(labelWithEtx, false).get("pageCount"));
	}

	@Test
	void polygonEncodedDataIsSkipped() {
		// "CO" inside the encoded data would start a comment if it were read as commands.
		ParserData data = parse(ESC + "%0BIN;SP1;PE<=COab;PD;" + ESC + "%0A" + FF + "page 2" + FF, false);

		assertEquals(2, data.get("pageCount"));
		assertEquals("1", data.get("monoPages"));
	}

	@Test
	void blankPageAfterRasterPageStaysBlank() {
		ParserData data = parse(ESC + "*r1A" + ESC + "*b2W\u00ff\u00ff" + ESC + "*rB" + FF + ESC + "*rB" + FF, false);

		assertEquals("1", data.get("monoPages"));
		assertEquals("2", data.get("blankPages"));
		assertNull(data.get("colorPages"));
	}
}
