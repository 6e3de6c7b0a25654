package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.dranotia.lpm.pdl.parsing.library.parser.Jobs;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects.PSObjectTypes;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorBind;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorFill;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorShow;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorXShow;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSArrayObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSRealObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSStringObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The operators' stack effects and the rules of the interpreter, through the scanner and
 * interpreter as the PostScript scanner joins them for one page.
 */
class PostScriptInterpreterTest {

	private ParserData data;
	private Interpreter interpreter;

	/**
	 * Interprets the text as page 1 and returns the operand stack, bottom first.
	 */
	List<PSObjects> run(String postScript) throws IOException {
		return run(postScript + "\n%%PageTrailer\n", 1);
	}

	/**
	 * Interprets the text as page 1, which ends the given number of bytes before the end of the
	 * file, and returns the operand stack, bottom first.
	 */
	List<PSObjects> run(String postScript, int endBeforeLimit) throws IOException {
		data = new ParserData();
		data.getPageInfo().reset();
		data.set("QuickParse", false, false);
		data.getPageInfo().addNewPage();
		interpreter = new Interpreter("Linux");
		try (RandomAccessFile file = new RandomAccessFile(Jobs.write(postScript).toFile(), "r");
				FileChannel channel = file.getChannel()) {
			MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
			interpreter.interpretPostScript(buffer, data, 1, "0,0," + (buffer.limit() - endBeforeLimit));
		}
		return new ArrayList<>(interpreter.getExecutionEnvironment().getOperandStack().items);
	}

	private static List<Integer> integers(List<PSObjects> objects) {
		return objects.stream().map(o -> ((PSIntegerObject) o).getIntegerValue()).collect(Collectors.toList());
	}

	@Test
	void closingBracketsBuildArraysAndDictionaries() throws IOException {
		List<PSObjects> stack = run("[1 2 3] << /Duplex true /Size [595 842] >>");

		assertEquals(2, stack.size());
		PSArrayObject array = (PSArrayObject) stack.get(0);
		assertEquals(PSObjects.PSObjectAttribute.LITERAL, array.getAttribute());
		assertEquals(List.of(1, 2, 3), integers(array.getValue()));
		Dictionary dictionary = ((PSDictionaryObject) stack.get(1)).getDictionaryValue();
		assertEquals(true, ((PSBooleanObject) dictionary.get("Duplex")).getBooleanValue());
		assertEquals(List.of(595, 842), integers(((PSArrayObject) dictionary.get("Size")).getValue()));
	}

	@Test
	void setpagedeviceReadsTheDictionary() throws IOException {
		run("<< /PageSize [595 842] /Duplex true /Tumble false >> setpagedevice");

		PageDeviceDictionary device = interpreter.getExecutionEnvironment().getDictionaryStack().getPageDeviceDictionary();
		assertEquals(1, device.getList("PageSize").size());
		assertEquals(false, ((PSBooleanObject) device.getList("Tumble").get(0)).getBooleanValue());
	}

	@Test
	void stackOperatorsCountAndCopy() throws IOException {
		assertEquals(List.of(7, 1, 2, 1, 2), integers(run("7 1 2 2 copy")));
		List<PSObjects> marked = run("9 mark 1 2 counttomark");
		assertEquals(2, ((PSIntegerObject) marked.get(marked.size() - 1)).getIntegerValue());
		assertEquals(List.of(2), integers(run("countdictstack")));
	}

	@Test
	void currentOperatorsPushWhatTheyName() throws IOException {
		List<PSObjects> stack = run("currentdict currentfile currentglobal");

		assertEquals(List.of(PSObjectTypes.DICT_TYPE, PSObjectTypes.FILE_TYPE, PSObjectTypes.BOOLEAN_TYPE),
				stack.stream().map(PSObjects::getType).collect(Collectors.toList()));
		assertEquals(false, ((PSBooleanObject) stack.get(2)).getBooleanValue());
		assertEquals(List.of(5), integers(run("/five 5 def currentdict /five get")));
	}

	@Test
	void colorimageMarksThePageByItsComponents() throws IOException {
		assertEquals(0, run("1 1 8 [1 0 0 1 0 0] {} false 3 colorimage\nFF0000 Z \r\n").size());
		assertEquals("Color", data.getPageInfo().getPageColorMode());

		assertEquals(0, run("1 1 8 [1 0 0 1 0 0] {} {} {} {} true 4 colorimage\n00000000 Z \r\n").size());
		assertEquals("Color", data.getPageInfo().getPageColorMode());

		run("1 1 8 [1 0 0 1 0 0] {} false 1 colorimage\n00 Z \r\n");
		assertEquals("Mono", data.getPageInfo().getPageColorMode());
	}

	private static List<Boolean> booleans(List<PSObjects> objects) {
		return objects.stream().map(o -> ((PSBooleanObject) o).getBooleanValue()).collect(Collectors.toList());
	}

	@Test
	void imageNamesXAndRFMarkThePage() throws IOException {
		// X leaves bpc 8 and the setup procedure 0 (CR LF CR LF ends the data) for doNimage.
		assertEquals(0, run("0 0 8 0 0 0 0 0 0 0 0 0 0 X\r\ndoNimage\r\nFF00\r\n\r\n").size());
		assertEquals("Color", data.getPageInfo().getPageColorMode());

		run("1 0 0 setrgbcolor RF");
		assertEquals("Color", data.getPageInfo().getPageColorMode());
		run("0 setgray RF");
		assertEquals("Mono", data.getPageInfo().getPageColorMode());
	}

	@Test
	void currentpagedeviceReadsWhatSetpagedeviceWrote() throws IOException {
		assertEquals(List.of(true, false), booleans(run(
				"<< /PageSize [595 842] >> setpagedevice currentpagedevice /PageSize known currentpagedevice /Duplex known")));
	}

	@Test
	void neComparesStrings() throws IOException {
		assertEquals(List.of(true, false), booleans(run("(a) (b) ne (a) (a) ne")));
	}

	@Test
	void forRunsUpToAndIncludingTheLimit() throws IOException {
		assertEquals(List.of(1, 2, 3), integers(run("1 1 3 {} for")));
		assertEquals(List.of(0), integers(run("0 1 0 {} for")));
		assertEquals(List.of(3, 2, 1), integers(run("3 -1 1 {} for")));
		assertEquals(List.of(0, 1, 2), integers(run("0 1 5 { dup 2 eq { exit } if } for")));
	}

	@Test
	void numbersKeepTheirRadixSignAndExponent() throws IOException {
		List<PSObjects> stack = run("16#FF 2#1 -0.5 1e-1");

		assertEquals(List.of(255, 1), integers(stack.subList(0, 2)));
		assertEquals(-0.5, ((PSRealObject) stack.get(2)).getRealValue());
		assertEquals(0.1, ((PSRealObject) stack.get(3)).getRealValue());
	}

	@Test
	void operatorsLeaveTheirResultsOnTheStack() throws IOException {
		assertEquals(0, run("(ab) [1 2] xshow").size());
		assertEquals(List.of(PSObjectTypes.DICT_TYPE),
				run("/F << /A 1 >> definefont").stream().map(PSObjects::getType).collect(Collectors.toList()));
		List<PSObjects> line = run("currentfile 10 string readline\nab", 0);
		assertEquals("ab", ((PSStringObject) line.get(0)).getstring());
		assertEquals(List.of(false), booleans(line.subList(1, 2)));
	}

	@Test
	void bindPassesOverAnEmptySlot() throws IOException {
		run("");
		LinkedList<PSObjects> body = new LinkedList<>();
		for (String name : new String[] { "fill", null, "show", "xshow" }) {
			PSNameObject object = name == null ? null : new PSNameObject(name);
			if (object != null) {
				object.setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
			}
			body.add(object);
		}
		ExecutionEnvironment environment = interpreter.getExecutionEnvironment();
		environment.getOperandStack().push(new PSArrayObject(body, true));
		new OperatorBind().execute(environment, data, null, 0, 0);

		assertEquals(List.of(OperatorFill.class, OperatorShow.class, OperatorXShow.class),
				body.stream().map(Object::getClass).collect(Collectors.toList()));
	}

	@Test
	void runLengthImageDataIsSkippedByItsLengthBytes() throws IOException {
		// Three literal bytes, then the end of the data; what follows it colours the page.
		for (String image : new String[] { "true 0 0 0 0 IDP\n", "false 0 1 0 0 iDP\n" }) {
			run(image + "\u0002abc\u0080 1 0 0 setrgbcolor (R) show");
			assertEquals("Color", data.getPageInfo().getPageColorMode(), image);
		}
	}

	@Test
	void imageDataWithNoEndKeyEndsAtTheEndOfTheFile() throws IOException {
		for (String image : new String[] { "<< /DataSource currentfile >> image", "<< /DataSource currentfile >> imagemask" }) {
			assertEquals(0, run(image + "\n0123456789abcdef0123456789", 0).size(), image);
		}
		for (String name : new String[] { "Aimg", "Akimg", "beginimage", "beginjpeg", "devnimg", "doclutimage", "doNimage",
				"Gi85", "Gi8R", "GiH", "GiHR", "ID", "IDP", "iDP", "idximg", "Iimg", "Ikimg", "img", "JcC", "Jimg", "Mimg",
				"sepimg", "100 readimage" }) {
			assertDoesNotThrow(() -> run("<< /BitsPerComponent 8 >> " + name + "\n0123456789abcdef0123456789", 0), name);
		}
	}

	@Test
	void imageNamesEndTheirSearchOfAnEmptyStack() {
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			for (String name : new String[] { "beginimage", "devnimg", "idximg", "img", "sepimg" }) {
				run(name + "\n0123456789");
				assertEquals("Mono", data.getPageInfo().getPageColorMode(), name);
			}
		});
	}

	private static List<Double> reals(List<PSObjects> objects) {
		return objects.stream().map(o -> ((PSRealObject) o).getRealValue()).collect(Collectors.toList());
	}

	@Test
	void binaryTokensDecodeSignedNumbers() throws IOException {
		// 8-bit, 16-bit and 32-bit integers.
		assertEquals(List.of(-1, -2, -3), integers(run("\u0088\u00ff\u0086\u00ff\u00fe\u0084\u00ff\u00ff\u00ff\u00fd")));
		// IEEE reals 1.5 and -1.5, then 32-bit fixed point -1.25 with 16 fraction bits and 3 with
		// none, then 16-bit fixed point 1.25 and -1.25 with 8 fraction bits.
		assertEquals(List.of(1.5, -1.5, -1.25, 3.0, 1.25, -1.25), reals(run("\u008a\u003f\u00c0\u0000\u0000"
				+ "\u008a\u00bf\u00c0\u0000\u0000\u0089\u0010\u00ff\u00fe\u00c0\u0000\u0089\u0000\u0000\u0000\u0000\u0003"
				+ "\u0089\u0028\u0001\u0040\u0089\u0028\u00fe\u00c0")));
	}

	@Test
	void binaryTokensNameSystemNamesAndSkipObjectSequences() throws IOException {
		List<PSObjects> names = run("\u0091\u000f\u0091\u0073\u0091\u00d7");
		assertEquals(List.of("bitshift", "pathbbox", "currentglobal"),
				names.stream().map(o -> ((PSNameObject) o).getObjectName()).collect(Collectors.toList()));
		// An extended header: a zero, a 2-byte object count and a 4-byte length of 49.
		assertEquals(List.of(7), integers(run("\u0080\u0000\u0000\u0001\u0000\u0000\u0000\u0031" + " ".repeat(49) + "7")));
	}

	@Test
	void literalStringsKeepOctalEscapesAndHighBytes() throws IOException {
		List<PSObjects> strings = run("(\\101\\102C) (a\u00e9b)");

		assertEquals(List.of("ABC", "a\u00e9b"),
				strings.stream().map(o -> ((PSStringObject) o).getstring()).collect(Collectors.toList()));
	}

	@Test
	void tbcpEscapedStringLengthIsDecoded() {
		// The length 4 of the binary string is a control byte, so TBCP sends it as 01 44.
		String job = "\u0001M" + Jobs.linuxPostScript("",
				"\u008e\u0001Dabcd (abcd) eq { 1 0 0 setrgbcolor } if 72 720 moveto (R) show");

		assertEquals("1", Jobs.parse(job, false).get("colorPages"));
	}

	@Test
	void copiesFeatureCommentSetsCopies() {
		String job = Jobs.linuxPostScript("%%BeginFeature: Copies 3\n%%EndFeature\n", "");

		assertEquals(3, Jobs.option(Jobs.parse(job, false), "copies"));
		String pjl = Jobs.UEL + "@PJL SET QTY=2\r\n@PJL ENTER LANGUAGE=POSTSCRIPT\r\n" + job;
		assertEquals(2, Jobs.option(Jobs.parse(pjl, false), "copies"));
	}
}
