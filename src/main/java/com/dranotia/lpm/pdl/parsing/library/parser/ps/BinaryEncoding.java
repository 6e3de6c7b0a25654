/*
 * Decodes one binary token from a memory-mapped PostScript-style byte stream, starting at a given
 * index and checking the room left against the exclusive bound endPage before each read.
 * handleBinaryEncoding looks at the token byte and, when it is 128..159 unsigned, hands the
 * following bytes to a private reader. That reader builds an integer, real, boolean, string, name
 * or number-array object and stores it in the caller's PSObjectsHolder, while binary object
 * sequences are only stepped over by their length. Each reader fetches bytes through
 * ScannerUtilityMethods, adopting the helper's reported position in TBCP mode, and returns a
 * PositionWithLexError holding the position just past what it consumed. The methods are static and
 * keep no state between calls; the holder and the system-name map are the only things shared with
 * the caller.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.PositionWithLexError;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSArrayObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSBooleanObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSRealObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSStringObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.Map;

/**
 * All members are static; the private constructor keeps instances from being made.
 */
public class BinaryEncoding {

	private BinaryEncoding() {

	}

	/**
	 * Decodes the token at index and returns the position after it, with error code 0 on every
	 * path shown here. When the first byte is not a binary token or no room is left, the holder is
	 * untouched and the returned position is index, or the TBCP-adjusted position of that byte.
	 * binaryEncodedSystemNames is read only by the two system-name cases.
	 */
	public static PositionWithLexError handleBinaryEncoding(MappedByteBuffer buffer, PSObjectsHolder object, Map<Integer, String> binaryEncodedSystemNames, int index, int endPage,
			boolean isTBCP) {

		PositionWithLexError positionWithLexError = new PositionWithLexError();
		positionWithLexError.setError(0);
		int position = index;
		// The byte is peeked before the bound test below; in TBCP mode the helper's position
		// replaces the cursor, otherwise the cursor stays at index.
		Data data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
		if(isTBCP) {
			position = data.getPosition();
		}
		byte firstByteInToken = data.getData();
		
		// Java bytes are signed, so the token range -128..-97 is 0x80..0x9F unsigned; for example
		// 0x84 arrives as -124 and selects a 4-byte high-order integer, while an ASCII byte such
		// as '/' (47) fails the test.
		if (position < endPage && byteIndicatesBinaryEncoding(firstByteInToken)) {
			// Consuming the token byte here means every reader starts at its first payload byte,
			// which is why each one receives position rather than index.
			position++;
			// Each case label is the signed form of the token byte: -128 is 0x80 and each next
			// label is one higher, so -107 is 0x95.
			switch (firstByteInToken) {

			case -128: // high-order IEEE real binary object sequence
				positionWithLexError = readHighOrderIEEEStandardRealBinaryObjectSequence(buffer, object, position, endPage, isTBCP);
				if (0 == positionWithLexError.getError()) {
					// With error 0 the cursor takes the larger of its own value and the reader's,
					// so it never ends before the byte after the token; a reader that found too
					// little room stops early and the cursor reflects only what it consumed. The
					// same rule repeats in every case below.
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;

			case -127: // low-order IEEE real binary object sequence
				positionWithLexError = readLowOrderIEEEStandardRealBinaryObjectSequence(buffer, object, position, endPage, isTBCP);
				if (0 == positionWithLexError.getError()) {
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;

			case -126: // high-order native real binary object sequence
				// The body is stepped over exactly as in the IEEE forms; the kind of real inside
				// it plays no part.
				positionWithLexError = readHighOrderNativeRealBinaryObjectSequence(buffer, object, position, endPage, isTBCP);
				if (0 == positionWithLexError.getError()) {
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;

			case -125: // low-order native real binary object sequence
				positionWithLexError = readLowOrderNativeRealBinaryObjectSequence(buffer, object, position, endPage, isTBCP);
				if (0 == positionWithLexError.getError()) {
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;

			// Four bytes, most significant first: 00 00 01 00 becomes the integer 256.
			case -124: // 4-byte integer, high-order
				positionWithLexError = readBinaryEncodedInteger(buffer, object, 4, true, position, endPage, isTBCP);
				if (0 == positionWithLexError.getError()) {
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;

			// The same four bytes read least significant first: 00 01 00 00 also gives 256.
			case -123: // 4-byte integer, low-order
				positionWithLexError = readBinaryEncodedInteger(buffer, object, 4, false, position, endPage, isTBCP);
				if (0 == positionWithLexError.getError()) {
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;

			// FF FE high-order gives -2 after the sign extension in the reader.
			case -122: // 2-byte integer, high-order
				positionWithLexError = readBinaryEncodedInteger(buffer, object, 2, true, position, endPage, isTBCP);
				if (0 == positionWithLexError.getError()) {
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;

			// FE FF low-order gives -2 as well.
			case -121: // 2-byte integer, low-order
				positionWithLexError = readBinaryEncodedInteger(buffer, object, 2, false, position, endPage, isTBCP);
				if (0 == positionWithLexError.getError()) {
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;

			// With one byte the order flag has no effect; 0xFF gives -1 and 0x7F gives 127.
			case -120: // 1-byte integer
				positionWithLexError = readBinaryEncodedInteger(buffer, object, 1, true, position, endPage, isTBCP);
				if (0 == positionWithLexError.getError()) {
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;

			case -119: // fixed point number
				// The byte after the token is a representation byte choosing width, byte order and
				// scale, decoded by readFixedPointNumber.
				positionWithLexError = readFixedPointNumber(buffer, object, position, endPage, isTBCP);
				if (0 == positionWithLexError.getError()) {
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;

			case -118: // high-order IEEE real
				// Four-byte IEEE single with the most significant byte first.
				positionWithLexError = readHighOrderIEEEStandardReal(buffer, object, position, endPage, isTBCP);
				if (0 == positionWithLexError.getError()) {
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;

			case -117: // low-order IEEE real
				// Four-byte IEEE single with the least significant byte first.
				positionWithLexError = readLowOrderIEEEStandardReal(buffer, object, position, endPage, isTBCP);
				if (0 == positionWithLexError.getError()) {
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;

			case -116: // native real
				// readNativeReal takes no TBCP flag and steps over its four bytes directly.
				positionWithLexError = readNativeReal(buffer, object, position, endPage);
				if (0 == positionWithLexError.getError()) {
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;

			case -115: // boolean

				// Only a payload byte of 0 or 1 yields an object.
				positionWithLexError = readBoolean(buffer, object, position, endPage, isTBCP);
				if (0 == positionWithLexError.getError()) {
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;

			case -114: // string with one-byte length

				// The single length byte caps this form at 255 bytes.
				positionWithLexError = readString(buffer, object, position, endPage, isTBCP);
				if (0 == positionWithLexError.getError()) {
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;

			case -113: // string with two-byte length, high-order
				// Two length bytes, most significant first, allow up to 65535 bytes.
				positionWithLexError = readHighOrderLongString(buffer, object, position, endPage, isTBCP);
				if (0 == positionWithLexError.getError()) {
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;

			case -112: // string with two-byte length, low-order
			   
				// Two length bytes, least significant first.
				positionWithLexError = readLowOrderLongString(buffer, object, position, endPage, isTBCP);
				if (0 == positionWithLexError.getError()) {
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;

			case -111: // literal system name
				// true makes the name literal; the -110 case passes false for an executable name.
				positionWithLexError = readEncodedSystemName(buffer, object, true, binaryEncodedSystemNames, position, endPage, isTBCP);
				if (0 == positionWithLexError.getError()) {
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;
			case -110: // executable system name
			    
				positionWithLexError = readEncodedSystemName(buffer, object, false, binaryEncodedSystemNames, position, endPage, isTBCP);
				if (0 == positionWithLexError.getError()) {
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;

			case -107: // homogeneous number array
			    
				// The payload is a representation byte and a 2-byte element count, followed by the
				// elements.
				positionWithLexError = readNumberArray(buffer, object, position, endPage, isTBCP);
				if (0 == positionWithLexError.getError()) {
					position  = position < positionWithLexError.getPosition()?positionWithLexError.getPosition():position;
				}
				break;

			// Reached by 0x93, 0x94 and 0x96..0x9F: the token byte was already consumed by the
			// increment above, but no reader runs and the holder is untouched.
			default:
				 break;

			}
		}

		// The reader's own position is replaced by the cursor chosen above, so the caller sees the
		// adjusted value.
		positionWithLexError.setPosition(position);

		return positionWithLexError;
	}

	/**
	 * Steps over a binary object sequence whose length fields are most significant first. After
	 * the token byte comes one byte: zero selects the long header, where two count bytes are
	 * skipped and a 4-byte length follows, and any other value selects a 2-byte length. The length
	 * is counted from the byte after the length fields.
	 */
	private static PositionWithLexError readHighOrderIEEEStandardRealBinaryObjectSequence(MappedByteBuffer buffer, PSObjectsHolder object, int index, int endPage, boolean isTBCP) {

		PositionWithLexError positionWithLexError = new PositionWithLexError();
		positionWithLexError.setError(0);
		int position = index;
		int totalLength = 0;
		int firstByteOfLength = 0;

		if (position < endPage) {
			Data data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if(isTBCP) {
				position = data.getPosition();
			}
			position++;
			byte buf = data.getData();
			// Adding 0x100 to a negative byte gives its unsigned value, so -1 becomes 255; the
			// same idiom recurs throughout the file.
			firstByteOfLength = (0 > buf) ? buf + 0x100 : buf;
			int buf0, buf1, buf2, buf3;

			// The long form needs six more bytes, two of object count and four of length; a zero
			// byte with fewer than six left falls through to the 2-byte form below.
			if ((firstByteOfLength == 0x00) && (6 <= (endPage - position))) {
				// First byte of the 2-byte object count, skipped like the second.
				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				position++;

				// The second byte of the 2-byte object count.
				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf0 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf1 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf2 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf3 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				// Most significant first: 00 00 01 00 gives 256. The sum is int arithmetic, so a
				// top byte of 0x80 or more gives a negative length.
				totalLength = buf0 * 0x1000000 + buf1 * 0x10000 + buf2 * 0x100 + buf3;
			} else if (2 <= (endPage - position)) {
				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf0 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf1 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				// 01 00 gives 256.
				totalLength = buf0 * 0x100 + buf1;
			}

			// The sequence body is skipped, not parsed
			if (endPage - position >= totalLength && 0 == positionWithLexError.getError()) {
				// Runs only when the whole body fits before endPage; a longer body is not skipped
				// and the cursor stays just after the length fields.
				position += totalLength;
			}
		}

		positionWithLexError.setPosition(position);

		return positionWithLexError;
	}

	/**
	 * Mirror of the high-order sequence reader, except that the length fields are taken least
	 * significant byte first.
	 */
	private static PositionWithLexError readLowOrderIEEEStandardRealBinaryObjectSequence(MappedByteBuffer buffer, PSObjectsHolder object, int index, int endPage, boolean isTBCP) {

		PositionWithLexError positionWithLexError = new PositionWithLexError();
		positionWithLexError.setError(0);
		int position = index;
		int firstByteOfLength = 0;
		int totalLength = 0;
		Data data = null;
		if (position < endPage) {
			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			int buf0, buf1, buf2, buf3;
			byte buf = data.getData();
			firstByteOfLength = (0 > buf) ? buf + 0x100 : buf;
			position++;

			// Same six-byte room test as the high-order form; a zero byte with less room falls
			// through to the 2-byte length.
			if (firstByteOfLength == 0x00 && 6 <= (endPage - position)) { // Long format
				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				position++;

				// The second byte of the 2-byte object count.
				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf0 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf1 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf2 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf3 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				// Least significant first: 00 01 00 00 gives 256. As in the high-order form, a
				// last byte of 0x80 or more makes the int negative.
				totalLength = buf3 * 0x1000000 + buf2 * 0x10000 + buf1 * 0x100 + buf0;
			} else if (2 <= (endPage - position)) {
				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf0 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf1 = (0 > buf) ? buf + 0x100 : buf;
				position++;
				// 00 01 gives 256.
				totalLength = buf1 * 0x100 + buf0;
			}
			// The body is skipped only when it fits before endPage.
			if (endPage - position >= totalLength && 0 == positionWithLexError.getError()) {
				position += totalLength;
			}
		}

		positionWithLexError.setPosition(position);

		return positionWithLexError;
	}

	/**
	 * Same byte layout and arithmetic as readHighOrderIEEEStandardRealBinaryObjectSequence; the
	 * form of the reals inside makes no difference because the body is only stepped over.
	 */
	private static PositionWithLexError readHighOrderNativeRealBinaryObjectSequence(MappedByteBuffer buffer, PSObjectsHolder object, int index, int endPage, boolean isTBCP) {

		PositionWithLexError positionWithLexError = new PositionWithLexError();
		positionWithLexError.setError(0);
		int position = index;

		int totalLength = 0;
		int firstByteOfLength = 0;
		Data data = null;
		if (position < endPage) {

			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			int buf0, buf1, buf2, buf3;
			byte buf = data.getData();
			firstByteOfLength = (0 > buf) ? buf + 0x100 : buf;
			position++;

			// Long header when the first byte is zero and six bytes remain.
			if (firstByteOfLength == 0x00 && 6 <= (endPage - position)) {
				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				position++;

				// The second byte of the 2-byte object count.
				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf0 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf1 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf2 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf3 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				// Big-endian 4-byte length: 00 00 02 00 gives 512.
				totalLength = buf0 * 0x1000000 + buf1 * 0x10000 + buf2 * 0x100 + buf3;
			} else if (2 <= (endPage - position)) {
				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf0 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf1 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				// Big-endian 2-byte length: 02 00 gives 512.
				totalLength = buf0 * 0x100 + buf1;
			}
			// The body is skipped only if it fits before endPage.
			if (endPage - position >= totalLength && 0 == positionWithLexError.getError()) {
				position += totalLength;
			}
		}

		positionWithLexError.setPosition(position);

		return positionWithLexError;
	}

	/**
	 * Same as readLowOrderIEEEStandardRealBinaryObjectSequence: little-endian lengths, and the
	 * body is stepped over.
	 */
	private static PositionWithLexError readLowOrderNativeRealBinaryObjectSequence(MappedByteBuffer buffer, PSObjectsHolder object, int index, int endPage, boolean isTBCP) {

		PositionWithLexError positionWithLexError = new PositionWithLexError();
		positionWithLexError.setError(0);
		int position = index;
		int firstByteOfLength = 0;
		int totalLength = 0;
		Data data = null;
		if (position < endPage) {
			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			int buf0, buf1, buf2, buf3;
			byte buf = data.getData();
			firstByteOfLength = (0 > buf) ? buf + 0x100 : buf;
			position++;

			if (firstByteOfLength == 0x00 && 6 <= (endPage - position)) {
				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				position++;

				// The second byte of the 2-byte object count.
				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf0 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf1 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf2 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf3 = (0 > buf) ? buf + 0x100 : buf;
				position++;
				// Little-endian: 00 02 00 00 gives 512.
				totalLength = buf3 * 0x1000000 + buf2 * 0x10000 + buf1 * 0x100 + buf0;
			} else if (2 <= (endPage - position)) {
				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf0 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				buf = data.getData();
				buf1 = (0 > buf) ? buf + 0x100 : buf;
				position++;

				// Little-endian 2-byte length: 00 02 gives 512.
				totalLength = buf1 * 0x100 + buf0;
			}
			// The body is skipped only if it fits before endPage.
			if (endPage - position >= totalLength && 0 == positionWithLexError.getError()) {
				position += totalLength;
			}
		}

		positionWithLexError.setPosition(position);

		return positionWithLexError;
	}

	/**
	 * Reads numberOfBytes bytes as a signed two's-complement value; high-order puts the first byte
	 * in the most significant place. Example with 2 bytes 01 02: high-order gives 258, low-order
	 * gives 513. The 1-byte form gives -128..127, and the 2-byte form FF FF gives -1.
	 */
	private static PositionWithLexError readBinaryEncodedInteger(MappedByteBuffer buffer, PSObjectsHolder object, int numberOfBytes, boolean isHighOrder, int index, int endPage,
			boolean isTBCP) {

		PositionWithLexError positionWithLexError = new PositionWithLexError();
		positionWithLexError.setError(0);
		int position = index;
		// Needs numberOfBytes raw bytes before endPage; otherwise nothing is read, the holder is
		// untouched and index is returned.
		if (numberOfBytes <= endPage - position) {
			int parsedInt = 0;
			// The base is a double because Math.pow takes doubles; powers up to 256^3 are exact
			// and fit an int.
			double base = 0x100;

			// x counts bytes in stream order. The flag decides whether byte x is weighted 256^x
			// (low-order) or 256^(n-1-x) (high-order).
			for (int x = 0; x < numberOfBytes; x++) {
				Data data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
				if (isTBCP) {
					position = data.getPosition();
				}
				int buf = data.getData();
				buf = (0 > buf) ? (buf + 0x100) : buf;
				position++;
				// Each place value is narrowed to int before the product, so the sum wraps as a
				// 32-bit value.
				if (!isHighOrder)
					parsedInt += (buf * (int) Math.pow(base, x));
				else
					parsedInt += (buf * (int) Math.pow(base, numberOfBytes - x - 1));
			}
			// The 1- and 2-byte forms are sign-extended from their top bit.
			parsedInt = (parsedInt << (32 - 8 * numberOfBytes)) >> (32 - 8 * numberOfBytes);

			PSObjects psobjects = new PSIntegerObject(parsedInt);
			object.setPsobjects(psobjects);
		}

		positionWithLexError.setPosition(position);

		return positionWithLexError;
	}

	/**
	 * Reads a representation byte, then a 32- or 16-bit fixed-point number whose low scale bits
	 * are the fraction, and stores it as a real. Values 0..31 mean 32 bits with that scale, 32..47
	 * mean 16 bits with the value minus 32 as scale, and adding 128 gives the same forms low-order
	 * first.
	 */
	private static PositionWithLexError readFixedPointNumber(MappedByteBuffer buffer, PSObjectsHolder object, int index, int endPage, boolean isTBCP) {

		PositionWithLexError positionWithLexError = new PositionWithLexError();
		positionWithLexError.setError(0);
		int position = index;
		if (position < endPage) {
			int scale = 0;
			Data data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			byte buf = data.getData();
			int representationByte = (0 > buf) ? (buf + 0x100) : buf;
			position++;
			boolean isHighOrder = true;

			// Values 128..175 select low-order byte order
			if (representationByte >= 128 && representationByte <= 175) {
				// For example 0x90 (144) becomes 16, low-order, and 0xA0 (160) becomes 32, a
				// low-order 2-byte form with scale 0. Values from 176 up are left as they are and
				// so match neither range below.
				representationByte -= 128;
				isHighOrder = false;
			}

			// 32-bit forms: 0x10 means high-order with 16 fraction bits.
			if (0 <= representationByte && 31 >= representationByte) {
				scale = representationByte;
				if (isHighOrder) {
					positionWithLexError = readHighOrder4ByteFixedPointNumber(buffer, object, scale, position, endPage, isTBCP);
					if (0 == positionWithLexError.getError()) {
						position = position < positionWithLexError.getPosition() ? positionWithLexError.getPosition() : position;
					}
				} else {
					positionWithLexError = readLowOrder4ByteFixedPointNumber(buffer, object, scale, position, endPage, isTBCP);
					if (0 == positionWithLexError.getError()) {
						position = position < positionWithLexError.getPosition() ? positionWithLexError.getPosition() : position;
					}
				}
			} else if (32 <= representationByte && 47 >= representationByte) {
				// 16-bit forms: 0x28 (40) means high-order with 8 fraction bits.
				scale = representationByte - 32;
				if (isHighOrder) {
					positionWithLexError = readHighOrder2ByteFixedPointNumber(buffer, object, scale, position, endPage, isTBCP);
					if (0 == positionWithLexError.getError()) {
						position = position < positionWithLexError.getPosition() ? positionWithLexError.getPosition() : position;
					}
				} else {
					positionWithLexError = readLowOrder2ByteFixedPointNumber(buffer, object, scale, position, endPage, isTBCP);
					if (0 == positionWithLexError.getError()) {
						position = position < positionWithLexError.getPosition() ? positionWithLexError.getPosition() : position;
					}
				}
			}
		}

		// A representation byte matching no range consumes only itself and stores nothing. When
		// the number's bytes do not fit, the cursor stays just after the representation byte.
		positionWithLexError.setPosition(position);

		return positionWithLexError;
	}

	/**
	 * Assembles four bytes most significant first into an int and converts it with the scale.
	 * Needs four raw bytes before endPage, otherwise returns index and stores nothing.
	 */
	private static PositionWithLexError readHighOrder4ByteFixedPointNumber(MappedByteBuffer buffer, PSObjectsHolder object, int scale, int index, int endPage, boolean isTBCP) {

		PositionWithLexError positionWithLexError = new PositionWithLexError();
		positionWithLexError.setError(0);
		int position = index;
		int numberOfBytes = 4;
		if (numberOfBytes <= (endPage - position)) {
			int value = 0;
			Data data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			int buf0, buf1, buf2, buf3;
			byte buf = data.getData();
			buf0 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			buf = data.getData();
			buf1 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			buf = data.getData();
			buf2 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			buf = data.getData();
			buf3 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			// Int arithmetic: 00 01 40 00 gives 0x00014000. A first byte of 0x80 or more wraps the
			// int negative, so FF FE C0 00 with scale 16 comes out as -1.25.
			value = buf0 * 0x1000000 + buf1 * 0x10000 + buf2 * 0x100 + buf3;
			double realValue = convert4ByteFixedPointNumberToRealNumber(value, scale);
			PSObjects psobjects = new PSRealObject(realValue);
			object.setPsobjects(psobjects);
		}

		positionWithLexError.setPosition(position);

		return positionWithLexError;
	}

	/**
	 * Same as the high-order 4-byte reader, but the first byte read is the least significant.
	 */
	private static PositionWithLexError readLowOrder4ByteFixedPointNumber(MappedByteBuffer buffer, PSObjectsHolder object, int scale, int index, int endPage, boolean isTBCP) {

		PositionWithLexError positionWithLexError = new PositionWithLexError();
		positionWithLexError.setError(0);
		int position = index;
		int numberOfBytes = 4;
		if (numberOfBytes <= (endPage - position)) {
			Data data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			byte buf = data.getData();
			int buf0 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			buf = data.getData();
			int buf1 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			buf = data.getData();
			int buf2 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			buf = data.getData();
			int buf3 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			// 00 40 01 00 gives 0x00014000, which with scale 16 is 1.25.
			int value = buf3 * 0x1000000 + buf2 * 0x10000 + buf1 * 0x100 + buf0;
			double realValue = convert4ByteFixedPointNumberToRealNumber(value, scale);
			PSObjects psobjects = new PSRealObject(realValue);
			object.setPsobjects(psobjects);
		}

		positionWithLexError.setPosition(position);
		return positionWithLexError;
	}

	/**
	 * The arithmetic shift right by scale gives the integer part, rounded down, and the low scale
	 * bits, unsigned, give the fraction. Example with scale 16 and value 0x00014000: integer part
	 * 1, fraction 0x4000 = 16384, 16384 / 65536 = 0.25, result 1.25. Value 0xFFFEC000 gives -2 plus
	 * 0.75, which is -1.25.
	 */
	private static double convert4ByteFixedPointNumberToRealNumber(int value, int scale) {
		double realValue = 0;
		int integerPart = (int) (value >> scale);
		// With scale 0 the mask is 0, so the fraction is 0 and the integer part is the whole
		// value; callers pass scales 0..31, which keeps 1 << scale an int.
		int fractionPart = value & ((1 << scale) - 1);
		realValue = integerPart + (fractionPart / Math.pow(2, scale));
		return realValue;
	}

	/**
	 * Two bytes most significant first, converted by convert2ByteFixedPointNumberToRealNumber.
	 * Needs two raw bytes before endPage, otherwise nothing is consumed.
	 */
	private static PositionWithLexError readHighOrder2ByteFixedPointNumber(MappedByteBuffer buffer, PSObjectsHolder object, int scale, int index, int endPage, boolean isTBCP) {

		PositionWithLexError positionWithLexError = new PositionWithLexError();
		positionWithLexError.setError(0);
		int position = index;
		int numberOfBytes = 2;
		if (numberOfBytes <= (endPage - position)) {
			int value = 0;
			Data data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			byte buf = data.getData();
			int buf0 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			buf = data.getData();
			int buf1 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			// Unsigned 0..65535 here: 01 80 gives 384, which with scale 8 is 1 + 128/256 = 1.5.
			value = buf0 * 0x100 + buf1;
			double realValue = convert2ByteFixedPointNumberToRealNumber(value, scale);
			PSObjects psobjects = new PSRealObject(realValue);
			object.setPsobjects(psobjects);
		}

		positionWithLexError.setPosition(position);

		return positionWithLexError;
	}

	/**
	 * Same as the high-order 2-byte reader, but the first byte read is the least significant.
	 */
	private static PositionWithLexError readLowOrder2ByteFixedPointNumber(MappedByteBuffer buffer, PSObjectsHolder object, int scale, int index, int endPage, boolean isTBCP) {

		PositionWithLexError positionWithLexError = new PositionWithLexError();
		positionWithLexError.setError(0);
		int position = index;
		int numberOfBytes = 2;
		if (numberOfBytes <= (endPage - position)) {
			Data data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			byte buf = data.getData();
			int buf0 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			buf = data.getData();
			int buf1 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			// 80 01 gives 0x0180 = 384, the same value as 01 80 read high-order.
			int value = buf1 * 0x100 + buf0;
			double realValue = convert2ByteFixedPointNumberToRealNumber(value, scale);
			PSObjects psobjects = new PSRealObject(realValue);
			object.setPsobjects(psobjects);
		}

		positionWithLexError.setPosition(position);
		return positionWithLexError;
	}

	/**
	 * value is built unsigned in 0..65535, so it is first sign-extended from 16 bits; then it is
	 * split as in the 4-byte form.
	 */
	private static double convert2ByteFixedPointNumberToRealNumber(int value, int scale) {
		double realValue = 0;
		// The cast to short sign-extends: 0xFF80 becomes -128, and with scale 8 that splits into
		// integer part -1 and fraction 128/256, so the result is -0.5.
		value = (short) value;
		int shortIntegerPart = (int) (value >> scale);
		int fractionPart = value & ((1 << scale) - 1);
		realValue = shortIntegerPart + (fractionPart / Math.pow(2, scale));
		return realValue;
	}

	/**
	 * Reads four bytes most significant first as the bit pattern of a 32-bit IEEE float and stores
	 * the decoded real. Needs four raw bytes before endPage, otherwise returns index and stores
	 * nothing.
	 */
	private static PositionWithLexError readHighOrderIEEEStandardReal(MappedByteBuffer buffer, PSObjectsHolder object, int index, int endPage, boolean isTBCP) {

		PositionWithLexError positionError = new PositionWithLexError();
		positionError.setError(0);
		int numberOfBytes = 4;
		int position = index;
		if (numberOfBytes <= (endPage - position)) {
			int integer32 = 0;
			Data data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			byte buf = data.getData();
			int buf0 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			buf = data.getData();
			int buf1 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			buf = data.getData();
			int buf2 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			buf = data.getData();
			int buf3 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			// 3F 80 00 00 gives the pattern 0x3F800000, which decodes to 1.0.
			integer32 = buf0 * 0x1000000 + buf1 * 0x10000 + buf2 * 0x100 + buf3;
			double realVaule = convertIEEE754ToRealNumber(integer32);
			PSObjects object1 = new PSRealObject(realVaule);
			object.setPsobjects(object1);
		}

		positionError.setPosition(position);
		return positionError;
	}

	/**
	 * Little-endian counterpart, using a ByteBuffer to put the four bytes together.
	 */
	private static PositionWithLexError readLowOrderIEEEStandardReal(MappedByteBuffer buffer, PSObjectsHolder object, int index, int endPage, boolean isTBCP) {

		PositionWithLexError positionError = new PositionWithLexError();
		positionError.setError(0);
		int numberOfBytes = 4;
		int position = index;
		byte[] byteBuff = new byte[4];
		if (numberOfBytes <= (endPage - position)) {
			Data data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			byteBuff[0] = data.getData();
			position++;

			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			byteBuff[1] = data.getData();
			position++;

			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			byteBuff[2] = data.getData();
			position++;

			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			byteBuff[3] = data.getData();
			position++;

			ByteBuffer bb = ByteBuffer.wrap(byteBuff);
			// ByteBuffer.wrap reads big-endian unless told otherwise; little-endian order makes
			// the first stream byte the least significant, so 00 00 80 3F yields 0x3F800000, which
			// is 1.0.
			bb.order(ByteOrder.LITTLE_ENDIAN);
			int intByteBuf = bb.getInt();
			double realVaule = convertIEEE754ToRealNumber(intByteBuf);
			PSObjects object1 = new PSRealObject(realVaule);
			object.setPsobjects(object1);
		}

		positionError.setPosition(position);
		return positionError;
	}

	/**
	 * Exponentiation by squaring with an int result. The only caller passes base -1 with a sign
	 * bit of 0 or 1, giving 1 or -1; a zero or negative exponent skips the loop and returns 1.
	 */
	private static int  power(int base, int exponent) 
	{
	    int result = 1;
	    long pow = base;
	    int localExponent = exponent;
	    while(localExponent > 0)
	    {
	        // An odd low exponent bit folds the current square into the result; for power(-1, 1)
	        // this sets result to -1 and the loop then ends.
	        if((localExponent&1) == 1)
	            result = (int)(result * pow);
	        // The square is kept in a long, and the cast to int happens only when it is folded
	        // into result.
	        pow *= pow;
	        localExponent>>=1;
	    }
	    return result;
	}
	
	/**
	 * Decodes a 32-bit IEEE single-precision bit pattern by hand. Sign, 8-bit exponent and 23-bit
	 * fraction are split out, and the result is the sign times (1 + fraction) times 2 to the power
	 * of exponent minus 127. When both exponent and fraction are zero the result is 0.0 or -0.0,
	 * by sign.
	 */
	private static double convertIEEE754ToRealNumber(int byteBuffer) {
		double realNumber = 0.0;
		int binaryOf32Bit = byteBuffer;
		// Masking keeps only the top bit and the unsigned shift brings it down, so the sign is 0
		// or 1.
		int signOfRealNumber = (int) ((0x80000000 & binaryOf32Bit) >>> 31);
		// Exponent field, 0..255 once the mask has cleared the sign bit.
		int exponentPartOfHexValue = (int) ((0x7f800000 & binaryOf32Bit) >> 23);
		// The 23 fraction bits move up to bits 31..9, so the first fraction bit sits in bit 31,
		// where the loop's first mask looks.
		int significandPartOfHexValue = (int) ((0x7fffff & binaryOf32Bit) << 9);
		
		// Zero needs both fields clear; a sign bit of 1 gives -0.0, otherwise the initial 0.0
		// stands.
		if (0 == significandPartOfHexValue && 0 == exponentPartOfHexValue) {
			if (1 == signOfRealNumber) {
				realNumber = -0.0;
			}
		} else {
			double significand = 1.0;
			long base2DivisorForSignificand = 2;
			long base2DivisorForMask = 1;
			// Bit 31-i of the shifted fraction is worth 2^-(i+1). The loop visits all 32 bits, and
			// the low nine are zero from the shift.
			for (int i = 0; i < 32; i++) {
				long mask = 0x80000000L / base2DivisorForMask;
				int shiftMask = 32 - (i + 1);
				// Masking widens the int to a long by sign extension, but the single-bit mask
				// drops the extra high bits, so each step yields 0 or 1; for bit 31 the shift by
				// 31 brings it to 1.
				double currentValue = (significandPartOfHexValue & mask) >> shiftMask;

				if (0 != currentValue) {
					// base2DivisorForSignificand is 2^(i+1) at this point, so the first fraction
					// bit adds 0.5 and the second adds 0.25.
					currentValue /= base2DivisorForSignificand;
					significand += currentValue;
				}

				base2DivisorForSignificand *= 2;
				base2DivisorForMask *= 2;
			}
			// 1 for sign bit 0, -1 for sign bit 1.
			int signLogic = (int) power(-1, signOfRealNumber);
			// Removes the bias of 127, so an exponent field of 128 means 2^1.
			exponentPartOfHexValue -= 127;
			double base2Exponent = Math.pow(2, exponentPartOfHexValue);
			// Example 0xC0200000: sign 1, exponent field 128, and fraction bit 30 after the shift,
			// so the significand 1.25 times 2 gives 2.5, negated to -2.5.
			realNumber = signLogic * significand * base2Exponent;
		}

		return realNumber;
	}

	/**
	 * True for the signed bytes -128..-97, which are 0x80..0x9F unsigned; any other byte value,
	 * including all 7-bit ASCII, returns false.
	 */
	private static boolean byteIndicatesBinaryEncoding(byte b) {
		return b >= -128 && b <= -97;
	}

	// Native reals are skipped and reported as 0.0
	private static PositionWithLexError readNativeReal(MappedByteBuffer buffer, PSObjectsHolder object, int index, int endPage) {

		PositionWithLexError positionWithLexError = new PositionWithLexError();
		positionWithLexError.setError(0);
		int position = index;

		int numberOfBytes = 4;
		if (numberOfBytes <= (endPage - position)) {
			int value = 0;
			// Advances by exactly four buffer positions with no TBCP peek, unlike the other
			// readers. With fewer than four bytes left, the cursor and the holder stay unchanged.
			position += 4;
			double realvalue = 0.0;
			PSObjects object1 = new PSRealObject(realvalue);
			object.setPsobjects(object1);
		}
		positionWithLexError.setPosition(position);
		return positionWithLexError;
	}

	/**
	 * Reads one payload byte: 0 stores false and 1 stores true. Any other value, such as 2, is
	 * still consumed but stores nothing, so the holder keeps what it had.
	 */
	private static PositionWithLexError readBoolean(MappedByteBuffer buffer, PSObjectsHolder object, int index, int endPage, boolean isTBCP) {

		PositionWithLexError positionWithLexError = new PositionWithLexError();
		positionWithLexError.setError(0);

		int position = index;
		PSObjects retObject = null;
		if (position < endPage) {
			Data data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			byte buf = data.getData();
			position++;

			if ((int) 0 == buf) {
				retObject = new PSBooleanObject(false);
			} else if ((int) 1 == buf) {
				retObject = new PSBooleanObject(true);
			}
		}

		if (null != retObject) {
			object.setPsobjects(retObject);
		}

		positionWithLexError.setPosition(position);
		return positionWithLexError;
	}

	/**
	 * Reads a string whose length is one unsigned byte, 0..255, followed by that many bytes. If
	 * the bytes do not fit before endPage, only the length byte is consumed and nothing is stored.
	 */
	private static PositionWithLexError readString(MappedByteBuffer buffer, PSObjectsHolder object, int index, int endPage, boolean isTBCP) {

		PositionWithLexError positionError = new PositionWithLexError();
		positionError.setError(0);
		int position = index;
		if (position < endPage) {

			Data lengthData = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = lengthData.getPosition();
			}
			byte buf = lengthData.getData();
			int stringLength = ((int) buf < 0) ? (int) buf + 0x100 : (int) buf;
			position++;

			if (0xff >= stringLength && stringLength <= (endPage - position)) {
				// The array helper takes the count of bytes wanted, and its returned position is
				// used in both modes, unlike the single-byte peeks, which adopt it only under
				// TBCP.
				Data data = ScannerUtilityMethods.peekByteArrayCheckingTBCP(buffer, isTBCP, position, stringLength, endPage);
				position = data.getPosition();
				byte[] dataBuf = data.getDataArray();
				// Bytes are decoded as UTF-8 and malformed sequences become U+FFFD. The length
				// given to the string object is the Java character count, which can be below the
				// byte count: C3 A9 is two bytes but one character.
				String str = new String(dataBuf, Charset.forName("UTF-8"));
				PSObjects object1 = new PSStringObject(str, str.length());
				object.setPsobjects(object1);
			}
		}

		positionError.setPosition(position);
		return positionError;
	}

	/**
	 * Same as readString, but the length is two bytes, most significant first, so 01 00 asks for
	 * 256 bytes. Two raw bytes must remain for the length, otherwise nothing is read.
	 */
	private static PositionWithLexError readHighOrderLongString(MappedByteBuffer buffer, PSObjectsHolder object, int index, int endPage, boolean isTBCP) {
		PositionWithLexError positionWithLexError = new PositionWithLexError();
		positionWithLexError.setError(0);
		int position = index;
		if (2 <= (endPage - position)) {
			int buf0, buf1, stringLength = 0;
			Data data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			byte buf = data.getData();
			buf0 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			buf = data.getData();
			buf1 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			stringLength = buf0 * 0x100 + buf1;
			// The length must fit in the space left after the two length bytes; otherwise only
			// those two bytes are consumed.
			if (0xFFFF >= stringLength && stringLength <= (endPage - position)) {
				data = ScannerUtilityMethods.peekByteArrayCheckingTBCP(buffer, isTBCP, position, stringLength, endPage);
				position = data.getPosition();
				byte[] dataBuf = data.getDataArray();
				String str = new String(dataBuf, Charset.forName("UTF-8"));
				PSObjects obj = new PSStringObject(str, str.length());
				object.setPsobjects(obj);
			}
		}
		positionWithLexError.setPosition(position);
		return positionWithLexError;
	}

	/**
	 * Low-order counterpart of readHighOrderLongString: a length of 00 01 asks for 256 bytes. The
	 * error code is set to 0 just before returning rather than at the start, which gives the same
	 * result because nothing reads it in between.
	 */
	private static PositionWithLexError readLowOrderLongString(MappedByteBuffer buffer, PSObjectsHolder object, int index, int endPage, boolean isTBCP) {
		long attemptPosition = 0;
		PositionWithLexError positionWithLexError = new PositionWithLexError();

		/* Parse a string with a two byte length */
		int position = index;
		if (2 <= (endPage - position)) {
			int firstByte, secondByte, stringLength = 0;
			Data data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			byte buf = data.getData();
			firstByte = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			buf = data.getData();
			secondByte = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			// secondByte is the high byte: a first byte of 2C and a second of 01 give 0x012C =
			// 300.
			stringLength = secondByte * 0x100 + firstByte;
			if (0xFFFF >= stringLength && stringLength <= (endPage - position)) {
				Data data1 = ScannerUtilityMethods.peekByteArrayCheckingTBCP(buffer, isTBCP, position, stringLength, endPage);
				position = data1.getPosition();

				byte[] dataBuf = data1.getDataArray();
				String str = new String(dataBuf, Charset.forName("UTF-8"));
				PSObjects obj = new PSStringObject(str, str.length());
				object.setPsobjects(obj);
			}
		}
		positionWithLexError.setPosition(position);
		positionWithLexError.setError(0);

		return positionWithLexError;
	}

	/**
	 * Reads a homogeneous number array: a representation byte, a 2-byte element count, then that
	 * many numbers of one kind, each decoded by the matching single-number reader into its own
	 * holder. The result is a literal array object stored in the caller's holder. At least three
	 * raw bytes must remain for the header, otherwise nothing is read.
	 */
	private static PositionWithLexError readNumberArray(MappedByteBuffer buffer, PSObjectsHolder object, int index, int endPage, boolean isTBCP) {

		PositionWithLexError positionWithLexError = new PositionWithLexError();
		positionWithLexError.setError(0);
		int position = index;

		if (3 <= (endPage - position)) {
			Data data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			byte buf = data.getData();
			// Read before the byte order is known; the count bytes are read next and combined only
			// after the flag is set.
			int representationByte = (0 > buf) ? (buf + 0x100) : buf;
			position++;
			boolean isHighOrder = true;

			int buf0, buf1;
			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			buf = data.getData();
			buf0 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			buf = data.getData();
			buf1 = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			// Values 128..177 select low-order byte order
			if (representationByte >= 128 && representationByte <= 177) {
				// Stripping 128 leaves the same kind codes as in the high-order form: 0..31 for
				// 32-bit fixed, 32..47 for 16-bit fixed, 48 for IEEE real and 49 for native real.
				// For example 0x90 gives kind 16, low-order.
				representationByte -= 128;
				isHighOrder = false;
			}

			int numberOfElements = 0;
			// The count follows the flag's byte order: bytes 00 03 give 3 when high-order, and
			// low-order needs 03 00 for 3.
			if (isHighOrder) {
				numberOfElements = (int) (buf0 * 0x100 + buf1);
			} else {
				numberOfElements = (int) (buf1 * 0x100 + buf0);
			}

			// Elements are appended in stream order, so a list index matches the element's place
			// in the stream.
			LinkedList<PSObjects> numberObjectVector = new LinkedList<PSObjects>();
			if (0 <= representationByte && 31 >= representationByte) {
				int scale = representationByte;
				if (isHighOrder) {
					// Each element gets a fresh holder, so its reader's result can be collected
					// without touching the caller's holder.
					for (int x = 0; x < numberOfElements; x++) {
						PSObjectsHolder tempObject = new PSObjectsHolder();
						positionWithLexError = readHighOrder4ByteFixedPointNumber(buffer, tempObject, scale, position, endPage, isTBCP);
						if (0 == positionWithLexError.getError()) {
							position = position < positionWithLexError.getPosition() ? positionWithLexError.getPosition() : position;
							numberObjectVector.addLast(tempObject.getPsobjects());
						}
					}
				} else {
					for (int x = 0; x < numberOfElements; x++) {
						PSObjectsHolder tempObject = new PSObjectsHolder();
						positionWithLexError = readLowOrder4ByteFixedPointNumber(buffer, tempObject, scale, position, endPage, isTBCP);
						if (0 == positionWithLexError.getError()) {
							position = position < positionWithLexError.getPosition() ? positionWithLexError.getPosition() : position;
							numberObjectVector.addLast(tempObject.getPsobjects());
						}
					}
				}
			} else if (32 <= representationByte && 47 >= representationByte) {
				// 16-bit kinds: 0x28 means scale 8, so a high-order element 01 80 decodes to 1.5.
				int scale = representationByte - 32;
				if (isHighOrder) {
					for (int x = 0; x < numberOfElements; x++) {
						PSObjectsHolder tempObject = new PSObjectsHolder();
						positionWithLexError = readHighOrder2ByteFixedPointNumber(buffer, tempObject, scale, position, endPage, isTBCP);
						if (0 == positionWithLexError.getError()) {
							position = position < positionWithLexError.getPosition() ? positionWithLexError.getPosition() : position;
							numberObjectVector.addLast(tempObject.getPsobjects());
						}
					}
				} else {
					for (int x = 0; x < numberOfElements; x++) {
						PSObjectsHolder tempObject = new PSObjectsHolder();
						positionWithLexError = readLowOrder2ByteFixedPointNumber(buffer, tempObject, scale, position, endPage, isTBCP);
						if (0 == positionWithLexError.getError()) {
							position = position < positionWithLexError.getPosition() ? positionWithLexError.getPosition() : position;
							numberObjectVector.addLast(tempObject.getPsobjects());
						}
					}
				}
			} else if (48 == representationByte) {
				// Kind 48: each element is a 4-byte IEEE real in the header's byte order.
				if (isHighOrder) {
					for (int x = 0; x < numberOfElements; x++) {
						PSObjectsHolder tempObject = new PSObjectsHolder();
						positionWithLexError = readHighOrderIEEEStandardReal(buffer, tempObject, position, endPage, isTBCP);
						if (0 == positionWithLexError.getError()) {
							position = position < positionWithLexError.getPosition() ? positionWithLexError.getPosition() : position;
							numberObjectVector.addLast(tempObject.getPsobjects());
						}
					}
				} else {
					for (int x = 0; x < numberOfElements; x++) {
						PSObjectsHolder tempObject = new PSObjectsHolder();
						positionWithLexError = readLowOrderIEEEStandardReal(buffer, tempObject, position, endPage, isTBCP);
						if (0 == positionWithLexError.getError()) {
							position = position < positionWithLexError.getPosition() ? positionWithLexError.getPosition() : position;
							numberObjectVector.addLast(tempObject.getPsobjects());
						}
					}
				}
			} else if (49 == representationByte) {
				// Kind 49 ignores the order flag, since readNativeReal only steps over four bytes
				// and yields 0.0 for each.
				for (int x = 0; x < numberOfElements; x++) {
					PSObjectsHolder tempObject = new PSObjectsHolder();
					positionWithLexError = readNativeReal(buffer, tempObject, position, endPage);
					if (0 == positionWithLexError.getError()) {
						position = position < positionWithLexError.getPosition() ? positionWithLexError.getPosition() : position;
						numberObjectVector.addLast(tempObject.getPsobjects());
					}
				}
			}
			// Checks the last reader's error code, or the initial 0 when no element was read; a
			// kind code matching no branch arrives here with an empty list and still yields an
			// empty array.
			if (0 == positionWithLexError.getError()) {
				// Header 20 00 02 followed by 00 05 FF FF produces a two-element array holding 5.0
				// and -1.0.
				PSObjects obj = new PSArrayObject(numberObjectVector, false);
				obj.setAttribute(PSObjects.PSObjectAttribute.LITERAL);
				object.setPsobjects(obj);
			}
		}

		positionWithLexError.setPosition(position);

		return positionWithLexError;
	}

	/**
	 * Reads one unsigned byte as an index into binaryEncodedSystemNames and, if the map has a name
	 * for it, stores a name object marked literal or executable by isLiteral. The map is
	 * dereferenced whenever a byte is available, so it must not be null.
	 */
	private static PositionWithLexError readEncodedSystemName(MappedByteBuffer buffer, PSObjectsHolder object, boolean isLiteral, Map<Integer, String> binaryEncodedSystemNames, int index,
			int endPage, boolean isTBCP) {
		PositionWithLexError positionWithLexError = new PositionWithLexError();
		positionWithLexError.setError(0);
		int position = index;
		if (position < endPage) {
			Data data = ScannerUtilityMethods.peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
			if (isTBCP) {
				position = data.getPosition();
			}
			byte buf = data.getData();
			int systemNameIndex = (0 > buf) ? (buf + 0x100) : buf;
			position++;

			// The int index is boxed to an Integer key, so a byte of 0xFF looks up key 255, not
			// -1.
			String encodedName = binaryEncodedSystemNames.get(systemNameIndex);
			// An index missing from the map still consumes its byte but stores nothing.
			if (encodedName != null) {
				PSObjects obj = new PSNameObject(encodedName);
				if (isLiteral) {
					obj.setAttribute(PSObjects.PSObjectAttribute.LITERAL);
				} else {
					obj.setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
				}
				object.setPsobjects(obj);
			}
		}

		positionWithLexError.setPosition(position);
		return positionWithLexError;
		}

}
