package com.dranotia.lpm.pdl.parsing.library.parser.jobparsermanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranotia.lpm.pdl.parsing.library.parser.Jobs;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.MediaSizeInfo;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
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
		try (PDDocument document = new PDDocument()) {
			document.addPage(new PDPage());
			document.addPage(new PDPage());
			document.save(pdf);
		}
		ParserData data = Jobs.parse(pdf.toByteArray(), false);

		assertEquals("success", data.getResult());
		assertEquals(2, data.get("pageCount"));
		assertEquals("application/pdf", data.get("mimeType"));
	}

	@Test
	void postScriptJobReportsColourMonoAndBlankPagesAndMediaSize() {
		String job = Jobs.linuxPostScript("",
				"<< /PageSize [595 842] >> setpagedevice\n/Helvetica findfont 12 scalefont setfont\n"
						+ "1 0 0 setrgbcolor 72 720 moveto (Red) show",
				"0 0 0 setrgbcolor 72 720 moveto (Black) show",
				"");
		ParserData data = Jobs.parse(job, false);

		assertEquals("success", data.getResult());
		assertEquals(3, data.get("pageCount"));
		assertEquals("1", data.get("colorPages"));
		assertEquals("2", data.get("monoPages"));
		assertEquals("3", data.get("blankPages"));
		assertEquals("Linux", data.get("os"));
		@SuppressWarnings("unchecked")
		List<MediaSizeInfo> sizes = (List<MediaSizeInfo>) Jobs.option(data, "mediaSize");
		assertEquals("a4", sizes.get(0).getName());
	}
}
