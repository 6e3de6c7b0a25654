/*
 * Scans the body of a PCL XL job byte by byte and records job-level print options in ParserData,
 * choosing a handler from each tag byte. parseJob checks the header byte, skips to the first
 * newline, then walks the body. In full parse, data-type tags decode a value and push it onto the
 * GraphicsState data type stack, an attribute tag lets processAttributeUByte pop or consume that
 * value, and operator tags pass the accumulated state to their classes. A quick-parse flag in
 * ParserData is re-read on every byte; when set, fixed-size tags are skipped by byte counts
 * instead of decoded. Page copies and simplex/duplex settings go into instance fields and become
 * the copies and duplex options once the scan ends.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl;

import com.dranotia.lpm.parsing.library.parser.constants.Duplex;
import com.dranotia.lpm.parsing.library.parser.constants.PrintOptionModificationType;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.IScanner;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.PrintOption;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute.ColorDepth;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute.ColorMapping;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute.ColorSpace;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute.CustomMediaSize;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute.CustomMediaSizeUnits;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute.DuplexPageMode;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute.GrayLevel;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute.MediaSize;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute.MediaType;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute.PageCopies;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute.PaletteData;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute.PaperSource;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute.ROP3;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute.SimplexPageMode;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute.TextData;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.EmbedData32;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.EmbedData8;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.Real32;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.Real32Array;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.Real32Box;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.Real32XY;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.Sint16Box;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.Sint16XY;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.Sint32Box;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.Sint32XY;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.UByte;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.UByteArray;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.UByteBox;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.UByteXY;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.Uint16;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.Uint16Array;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.Uint16Box;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.Uint16XY;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.Uint32;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.Uint32Array;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.Uint32Box;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.datatag.Uint32XY;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.ArcPath;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.BeginPage;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.BezierPath;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.BezierRelPath;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.Chord;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.ChordPath;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.Ellipse;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.EllipsePath;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.EndImage;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.EndPage;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.EndRastPattern;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.EndSession;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.LinePath;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.LineRelPath;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.PaintPath;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.Pie;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.PiePath;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.ReadChar;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.ReadFontHeader;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.ReadImage;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.Rectangle;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.RectanglePath;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.RoundRectangle;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.RoundRectanglePath;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.SetBrushSource;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.SetPenSource;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator.Text;

import java.nio.MappedByteBuffer;

/**
 * The fields carry one job's attribute results from processAttributeUByte to the end of parseJob,
 * which resets them on entry.
 */
public class PCLXLScanner implements IScanner {

	/**
	 * Copies from the page copies attribute; stays 1 when none is seen, and is multiplied into or
	 * replaces the copies option after the scan.
	 */
	private int pageCopies;
	/**
	 * Set by the first simplex or duplex page-mode attribute; once true, later page-mode
	 * attributes are ignored and duplexValue is written to the duplex option.
	 */
	private boolean duplexOrSimplexCommandsFound;
	/**
	 * True once a page copies attribute has been read; it also turns off the quick-parse rewind at
	 * end-page tags.
	 */
	private boolean pageCopiesCommandsFound;
	/**
	 * Stays null until the first page-mode attribute, and is only published when
	 * duplexOrSimplexCommandsFound is true.
	 */
	private Duplex duplexValue;

	public PCLXLScanner() {
		super();
		this.reset();
	}

	/**
	 * Called at construction and at the start of each parseJob, so no value from an earlier job
	 * reaches the next job's options.
	 */
	private void reset() {
		this.pageCopies = 1;
		this.duplexOrSimplexCommandsFound = false;
		this.pageCopiesCommandsFound = false;
		this.duplexValue = null;
	}

	/**
	 * start is the index just before the header byte, because the first check reads start + 1.
	 * After a full scan the result is 0 when parserData holds no error message and 1 otherwise;
	 * the early header exits instead return the byte index where scanning stopped.
	 */
	@Override
	public long parseJob(MappedByteBuffer buffer, int start, ParserData parserData) {

		this.reset();

		int i = start + 1;
		GraphicsState graphicsState = new GraphicsState();

		// parse header
		if (i < 0 || i >= buffer.limit()) {
			// A negative start + 1, or an index at or past the buffer end, leaves no header byte
			// to test.
			return i;
		}
		byte b = buffer.get(i);
		if (0x29 != b) {
			return i; // not a pclxl job
		}
		// ignore everything until 1st 0x0a
		++i;
		while (i < buffer.limit() && 0x0a != buffer.get(i)) {
			++i;
		}
		// No newline after the header means i reached buffer.limit(), so the job ends without a
		// body scan.
		if (i >= buffer.limit()) {
			return i;
		}
		// bodyStart is the first body byte. A rewind never moves the scan before it.
		int bodyStart = i + 1;
		i = bodyStart;
		int nextIndex = bodyStart;
		int lastRewind = -1;
		boolean pclxlQuickParse = false;
		// Quick parse starts off for every job; the loop reads the flag back from this entry
		// rather than from the local variable.
		parserData.set("pclxlQuickParse", pclxlQuickParse, pclxlQuickParse);

		// dispatch on operator and data type tags; nextIndex holds the position after the handled
		// element
		for (; i < buffer.limit(); ++i) {
			// The flag is read again on every byte rather than cached, so a change stored in
			// parserData takes effect at the next tag. Any stored value other than a
			// case-insensitive "true" reads as false.
			pclxlQuickParse = Boolean.parseBoolean(parserData.get("pclxlQuickParse").toString());
			b = buffer.get(i);
			switch (b) {

			// Operators without operand bytes of their own only act on graphicsState and are
			// skipped entirely in quick parse. They leave nextIndex unchanged, so the loop
			// advances one byte.
			case -122:
				if (!pclxlQuickParse) {
					PaintPath.process(graphicsState, parserData);
				}
				break;
			case -111:
				if (!pclxlQuickParse) {
					ArcPath.process(graphicsState, parserData);
				}
				break;
			case -109:
				// Operators that take the quick flag always run, because their handler returns the
				// index after the bytes that follow the tag.
				nextIndex = BezierPath.process(buffer, i, graphicsState, pclxlQuickParse, parserData);
				break;
			case -107:
				if (!pclxlQuickParse) {
					BezierRelPath.process(graphicsState, parserData);
				}
				break;
			case -106:
				if (!pclxlQuickParse) {
					Chord.process(graphicsState, parserData);
				}
				break;
			case -105:
				if (!pclxlQuickParse) {
					ChordPath.process(graphicsState, parserData);
				}
				break;
			case -104:
				if (!pclxlQuickParse) {
					Ellipse.process(graphicsState, parserData);
				}
				break;
			case -103:
				if (!pclxlQuickParse) {
					EllipsePath.process(graphicsState, parserData);
				}
				break;
			case -101:
				if (!pclxlQuickParse) {
					LinePath.process(graphicsState, parserData);
				}
				break;
			case -99:
				nextIndex = LineRelPath.process(buffer, i, graphicsState, pclxlQuickParse, parserData);
				break;
			case -98:
				if (!pclxlQuickParse) {
					Pie.process(graphicsState, parserData);
				}
				break;
			case -97:
				if (!pclxlQuickParse) {
					PiePath.process(graphicsState, parserData);
				}
				break;
			case -96:
				if (!pclxlQuickParse) {
					Rectangle.process(graphicsState, parserData);
				}
				break;
			case -95:
				if (!pclxlQuickParse) {
					RectanglePath.process(graphicsState, parserData);
				}
				break;
			case -94:
				if (!pclxlQuickParse) {
					RoundRectangle.process(graphicsState, parserData);
				}
				break;
			case -93:
				if (!pclxlQuickParse) {
					RoundRectanglePath.process(graphicsState, parserData);
				}
				break;
			case -88:
				if (!pclxlQuickParse) {
					Text.process(graphicsState);
				}
				break;
			case -79:
				nextIndex = ReadImage.process(buffer, i, graphicsState, pclxlQuickParse);
				break;
			case -78:
				if (!pclxlQuickParse) {
					EndImage.process(graphicsState, parserData);
				}
				break;
			case -75:
				if (!pclxlQuickParse) {
					EndRastPattern.process(graphicsState, parserData);
				}
				break;
			case -64:
				if (!pclxlQuickParse) {
					nextIndex = UByte.process(buffer, i, graphicsState);
					// The decoded value is pushed so a following attribute tag can pop it in
					// processAttributeUByte. Both the push and the pop happen only in full parse,
					// which keeps the stack in step.
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				} else {
					// Quick parse skips the tag byte plus the payload without decoding, here 1 + 1
					// = 2.
					nextIndex = i + 2;
				}
				break;
			case -63:
			// Both tags are read as Uint16, so in quick parse each skips 1 + 2 = 3 bytes.
			case -61:
				if (!pclxlQuickParse) {
					nextIndex = Uint16.process(buffer, i, graphicsState);
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				} else {
					nextIndex = i + 3;
				}
				break;
			case -62:
			// Both tags are read as Uint32, so each skips 1 + 4 = 5 bytes.
			case -60:
				if (!pclxlQuickParse) {
					nextIndex = Uint32.process(buffer, i, graphicsState);
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				} else {
					nextIndex = i + 5;
				}
				break;
			case -59:
				if (!pclxlQuickParse) {
					nextIndex = Real32.process(buffer, i, graphicsState);
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				} else {
					// A Real32 payload is 4 bytes, so the skip is again 1 + 4 = 5.
					nextIndex = i + 5;
				}
				break;
			case -56:
				// Array tags have no fixed size, so their handlers run even in quick parse to
				// compute nextIndex; quick parse only drops the push.
				nextIndex = UByteArray.process(buffer, i, graphicsState);
				if (!pclxlQuickParse) {
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				}
				break;
			case -55:
			case -53:
				nextIndex = Uint16Array.process(buffer, i, graphicsState, parserData);
				if (!pclxlQuickParse) {
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				}
				break;
			case -54:
			case -52:
				nextIndex = Uint32Array.process(buffer, i, graphicsState);
				if (!pclxlQuickParse) {
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				}
				break;
			case -51:
				nextIndex = Real32Array.process(buffer, i, graphicsState, parserData);
				if (!pclxlQuickParse) {
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				}
				break;
			case -48:
				if (!pclxlQuickParse) {
					nextIndex = UByteXY.process(buffer, i, graphicsState);
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				} else {
					// Two single-byte values, so 1 + 2 = 3.
					nextIndex = i + 3;
				}
				break;
			case -47:
				if (!pclxlQuickParse) {
					nextIndex = Uint16XY.process(buffer, i, graphicsState);
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				} else {
					nextIndex = i + 5;
				}
				break;
			case -46:
				if (!pclxlQuickParse) {
					nextIndex = Uint32XY.process(buffer, i, graphicsState);
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				} else {
					// Two 4-byte values, so 1 + 8 = 9.
					nextIndex = i + 9;
				}
				break;
			case -45:
				if (!pclxlQuickParse) {
					nextIndex = Sint16XY.process(buffer, i, graphicsState);
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				} else {
					nextIndex = i + 5;
				}
				break;
			case -44:
				if (!pclxlQuickParse) {
					nextIndex = Sint32XY.process(buffer, i, graphicsState);
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				} else {
					nextIndex = i + 9;
				}
				break;
			case -43:
				if (!pclxlQuickParse) {
					nextIndex = Real32XY.process(buffer, i, graphicsState);
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				} else {
					nextIndex = i + 9;
				}
				break;
			case -32:
				if (!pclxlQuickParse) {
					nextIndex = UByteBox.process(buffer, i, graphicsState);
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				} else {
					// Four single-byte values, so 1 + 4 = 5.
					nextIndex = i + 5;
				}
				break;
			case -31:
				if (!pclxlQuickParse) {
					nextIndex = Uint16Box.process(buffer, i, graphicsState);
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				} else {
					// Four 2-byte values, so 1 + 8 = 9.
					nextIndex = i + 9;
				}
				break;
			case -30:
				if (!pclxlQuickParse) {
					nextIndex = Uint32Box.process(buffer, i, graphicsState);
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				} else {
					// Four 4-byte values, so 1 + 16 = 17.
					nextIndex = i + 17;
				}
				break;
			case -29:
				if (!pclxlQuickParse) {
					nextIndex = Sint16Box.process(buffer, i, graphicsState);
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				} else {
					nextIndex = i + 9;
				}
				break;
			case -28:
				if (!pclxlQuickParse) {
					nextIndex = Sint32Box.process(buffer, i, graphicsState);
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				} else {
					nextIndex = i + 17;
				}
				break;
			case -27:
				if (!pclxlQuickParse) {
					nextIndex = Real32Box.process(buffer, i, graphicsState);
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				} else {
					nextIndex = i + 17;
				}
				break;
			case -8:
				if (!pclxlQuickParse) {
					// Full parse consumes the tag and the one-byte attribute id after it. Quick
					// parse skips the same two bytes without popping, since nothing was pushed.
					nextIndex = processAttributeUByte(buffer, i, graphicsState, parserData);
				} else {
					nextIndex = i + 2;
				}
				break;
			case -6:
				// Embedded data always goes through its handler, which returns the index after the
				// block.
				nextIndex = EmbedData32.process(buffer, i, graphicsState, pclxlQuickParse);
				if (!pclxlQuickParse) {
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				}
				break;
			case -5:
				nextIndex = EmbedData8.process(buffer, i, graphicsState, pclxlQuickParse);
				if (!pclxlQuickParse) {
					graphicsState.getDatavalue().pushDataTypeStack(graphicsState.getDatavalue().getData());
				}
				break;
			case 67:
				// Begin-page and end-page tags run in both modes and do not move nextIndex.
				BeginPage.process(buffer, graphicsState, parserData);
				break;
			case 68:
				EndPage.process(buffer, graphicsState, parserData);
				// In quick parse, before any page-copies attribute has been seen, the scan rewinds
				// once per end-page tag. After the loop's ++i, the next byte read is 5 before the
				// tag. lastRewind stops the same tag from rewinding again, which would loop
				// forever. The bodyStart check keeps the rewind inside the body.
				if (pclxlQuickParse && !this.pageCopiesCommandsFound && i > lastRewind && i - 6 >= bodyStart) {
					lastRewind = i;
					i -= 6;
					// nextIndex is moved back the same 5 bytes so the skip below cannot jump the scan
					// forward over the rewound bytes.
					nextIndex -= 5;
				}
				break;
			case 73:
				// The loop still runs to buffer.limit() after this, unless the returned index lies
				// at or beyond it.
				nextIndex = EndSession.process(buffer, i);
				break;
			case 80:
				// Font header and character tags always run their handler, which returns the index
				// after their data.
				nextIndex = ReadFontHeader.process(buffer, i, graphicsState, pclxlQuickParse);
				break;
			case 83:
				nextIndex = ReadChar.process(buffer, i, graphicsState, pclxlQuickParse);
				break;
			case 99:
				if (!pclxlQuickParse) {
					SetBrushSource.process(graphicsState);
				}
				break;
			case 121:
				if (!pclxlQuickParse) {
					SetPenSource.process(graphicsState);
				}
				break;
			default:
				break;
			}

			// skip the bytes consumed by the handled element
			if (nextIndex > i) {
				// Setting i one short of nextIndex lets the loop's ++i land on the next element.
				// For example, a Uint16 tag at 100 in quick parse gives nextIndex 103, i becomes
				// 102, and the next read is at 103.
				i = nextIndex - 1;
			}
		}

		// checking the Job options before overwriting them with new values
		PrintOption printOption = parserData.getOptionIfExists("copies");
		// A SIMPLE copies option already set for the job is kept when pageCopies is 1 and
		// multiplied otherwise. For example, 3 job copies and 2 page copies give 6 as a COMPLEX
		// option. The stored value must be an Integer for the cast.
		if(printOption!=null && printOption.getModification().equals(PrintOptionModificationType.SIMPLE)){
			if(this.pageCopies > 1){
				int numCopies = ((Integer)printOption.getValue()) * pageCopies;
				parserData.set(new PrintOption(
						"copies", numCopies, 
						PrintOptionModificationType.COMPLEX), true);
			}
		} else {
			// With no copies option, or one that is not SIMPLE, pageCopies replaces it, so a job
			// without a page copies attribute gets copies 1.
			parserData.set(new PrintOption(
					"copies", this.pageCopies, 
					PrintOptionModificationType.COMPLEX), true);
		}
		
		// The duplex option is written only when a page-mode attribute was found; otherwise any
		// existing duplex option is left as it was.
		if(this.duplexOrSimplexCommandsFound){
			parserData.set(new PrintOption(
					"duplex", this.duplexValue, 
					PrintOptionModificationType.COMPLEX), true);
		}

		// Media size, media type, paper source and page info are derived from what the scan stored
		// in parserData, so these calls follow the loop.
		parserData.getMediaSizeInfo().setMediaSizeInfo(parserData);
		parserData.getMediaTypeInfo().setMediaTypeInfo(parserData);
		parserData.getPaperSourceInfo().setPaperSourceInfo(parserData);
		parserData.getPageInfo().setPageInfo(parserData);

		return parserData.getErrorMessage().isEmpty() ? 0 : 1;
	}

	/**
	 * Reads the attribute id at i + 1. Depending on the id, it pops the value the preceding data
	 * tag pushed, pops it and makes it the current data value, or builds an attribute object from
	 * graphicsState. Returns i + 2, or i + 1 when the id would lie past the buffer end.
	 */
	private int processAttributeUByte(MappedByteBuffer buffer, int i, GraphicsState graphicsState, ParserData parserData) {
		byte b;
		int j;
		j = i + 1;
		// With the tag in the last byte there is no id to read; the returned i + 1 makes the scan
		// stop at the buffer end.
		if (j >= buffer.limit()) {
			return j;
		}
		b = buffer.get(j);
		switch (b) {
		// Most ids just discard the pushed operand, keeping the data type stack matched to the
		// data tags.
		case -127:
			graphicsState.getDatavalue().popDataTypeStack();
			break;
		case -126:
			graphicsState.getDatavalue().popDataTypeStack();
			break;
		case -122:
			graphicsState.getDatavalue().popDataTypeStack();
			break;
		case -120: {
			// These ids pop the operand and store it back as the current data value in
			// graphicsState.
			byte[] data = graphicsState.getDatavalue().popDataTypeStack();
			graphicsState.getDatavalue().setData(data);
			break;
		}
		case -119:
			graphicsState.getDatavalue().popDataTypeStack();
			break;
		case -113:
			graphicsState.getDatavalue().popDataTypeStack();
			break;
		case -94:
			graphicsState.getDatavalue().popDataTypeStack();
			break;
		case -89:
			graphicsState.getDatavalue().popDataTypeStack();
			break;
		case -88:
			graphicsState.getDatavalue().popDataTypeStack();
			break;
		case -87:
			graphicsState.getDatavalue().popDataTypeStack();
			break;
		case -86:
			graphicsState.getDatavalue().popDataTypeStack();
			break;
		case -85:
			// No operand is popped here; the object is created without arguments and only linked
			// to the state.
			TextData textData = new TextData();
			textData.setGraphicsState(graphicsState);
			break;
		case -81:
			graphicsState.getDatavalue().popDataTypeStack();
			break;
		case -80:
			graphicsState.getDatavalue().popDataTypeStack();
			break;
		case 2:
			graphicsState.getDatavalue().popDataTypeStack();
			break;
		case 3:
			// Ids that build an attribute object from graphicsState do not pop in this method.
			ColorSpace colorSpace = new ColorSpace(graphicsState);
			colorSpace.setGraphicsState(graphicsState);
			break;
		case 4:
			graphicsState.getDatavalue().popDataTypeStack();
			// Ids 4 and 5 discard their operand and set the brush or pen color to an RGBColorValue
			// whose components are all -1.
			RGBColorValue rOBvalue = new RGBColorValue(-1, -1, -1);
			graphicsState.setBrushColor(rOBvalue);
			break;
		case 5:
			graphicsState.getDatavalue().popDataTypeStack();
			RGBColorValue rGBvalue = new RGBColorValue(-1, -1, -1);
			graphicsState.setPenColor(rGBvalue);
			break;
		case 6:
			PaletteData paletteData = new PaletteData(graphicsState);
			paletteData.setGraphicsState(graphicsState);
			break;
		case 9:
			GrayLevel grayLevel = new GrayLevel(graphicsState);
			grayLevel.setGraphicsState(graphicsState);
			break;
		case 11:
			RGBColor rgbColor = new RGBColor(graphicsState);
			rgbColor.setGraphicsState(graphicsState);
			break;
		case 14:
			graphicsState.getDatavalue().popDataTypeStack();
			break;
		case 15:
			graphicsState.getDatavalue().popDataTypeStack();
			break;
		case 37:
			MediaSize mediaSize = new MediaSize(graphicsState);
			mediaSize.setGraphicsState(graphicsState);
			break;
		case 38:
			PaperSource paperSource = new PaperSource(graphicsState);
			paperSource.setGraphicsState(graphicsState);
			break;
		case 39:
			MediaType mediaType = new MediaType(graphicsState);
			mediaType.setGraphicsState(graphicsState);
			break;
		case 44:
			ROP3 rop3 = new ROP3(graphicsState);
			rop3.setGraphicsState(graphicsState);
			break;
		case 45:
			graphicsState.getDatavalue().popDataTypeStack();
			break;
		case 47:
			CustomMediaSize customMediaSize = new CustomMediaSize(graphicsState);
			customMediaSize.setGraphicsState(graphicsState);
			break;
		case 48:
			CustomMediaSizeUnits customMediaSizeUnits = new CustomMediaSizeUnits(graphicsState);
			customMediaSizeUnits.setGraphicsState(graphicsState);
			break;
		case 49:
			// The copies value is kept for the end of parseJob and marked found, which also stops
			// further quick-parse rewinds at end-page tags.
			PageCopies pageCopies = new PageCopies(graphicsState);
			this.pageCopies = pageCopies.getCopies();
			this.pageCopiesCommandsFound = true;
			break;
		case 52:
			// Only the first page-mode attribute counts. Simplex and duplex share one flag, so
			// whichever comes first sets duplexValue.
			if (!this.duplexOrSimplexCommandsFound) {
				SimplexPageMode simplexPageMode = new SimplexPageMode(graphicsState);
				this.duplexValue = simplexPageMode.getSimplexPageMode();
				this.duplexOrSimplexCommandsFound = true;
			}
			break;
		case 53:
			if (!this.duplexOrSimplexCommandsFound) {
				DuplexPageMode duplexPageMode = new DuplexPageMode(graphicsState);
				this.duplexValue = duplexPageMode.getDuplexPageMode();
				this.duplexOrSimplexCommandsFound = true;
			}	
			break;
		case 54: {
			byte[] data = graphicsState.getDatavalue().popDataTypeStack();
			graphicsState.getDatavalue().setData(data);
			break;
		}
		case 66:
			graphicsState.getDatavalue().popDataTypeStack();
			break;
		case 70: {
			byte[] data = graphicsState.getDatavalue().popDataTypeStack();
			graphicsState.getDatavalue().setData(data);
			break;
		}
		case 76: {
			byte[] data = graphicsState.getDatavalue().popDataTypeStack();
			graphicsState.getDatavalue().setData(data);
			break;
		}
		case 77: {
			byte[] data = graphicsState.getDatavalue().popDataTypeStack();
			graphicsState.getDatavalue().setData(data);
			break;
		}
		case 80: {
			byte[] data = graphicsState.getDatavalue().popDataTypeStack();
			graphicsState.getDatavalue().setData(data);
			break;
		}
		case 98:
			ColorDepth colorDepth = new ColorDepth(graphicsState);
			colorDepth.setGraphicsState(graphicsState);
			break;
		case 100:
			ColorMapping colorMapping = new ColorMapping(graphicsState);
			colorMapping.setGraphicsState(graphicsState);
			break;
		case 120:
			graphicsState.getDatavalue().popDataTypeStack();
			break;
		// Unlisted ids also pop, so an unknown attribute still consumes its operand.
		default:
			graphicsState.getDatavalue().popDataTypeStack();
			break;
		}
		// Steps past the id byte so the result is the index of the next element.
		j++;
		return j;
	}
}
