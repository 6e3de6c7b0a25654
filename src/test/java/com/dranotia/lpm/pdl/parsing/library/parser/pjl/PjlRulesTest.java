package com.dranotia.lpm.pdl.parsing.library.parser.pjl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranotia.lpm.parsing.library.parser.constants.PrintOptionModificationType;
import com.dranotia.lpm.pdl.parsing.library.parser.Jobs;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;

import org.junit.jupiter.api.Test;

/**
 * The rules of the PJL header: which names become properties and which options, and the
 * GRAYSCALE render mode.
 */
class PjlRulesTest {

	private static final String RED_PAGE = "1 0 0 setrgbcolor 72 720 moveto (Red) show";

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
		ParserData data = Jobs.parse(withHeader("SET RENDERMODE=GRAYSCALE"), false);

		assertEquals(false, Jobs.option(data, "color"));
		assertEquals(PrintOptionModificationType.DISABLED, data.getOptionIfExists("color").getModification());
		assertEquals("1,2", data.get("monoPages"));
		assertNull(data.get("colorPages"));
	}

	@Test
	void colourRendermodeStaysModifiable() {
		ParserData data = Jobs.parse(withHeader("SET RENDERMODE=COLOR"), false);

		assertEquals(true, Jobs.option(data, "color"));
		assertEquals(PrintOptionModificationType.SIMPLE, data.getOptionIfExists("color").getModification());
		assertEquals("1,2", data.get("colorPages"));
	}

	@Test
	void namesBecomePropertiesOrOptions() {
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
