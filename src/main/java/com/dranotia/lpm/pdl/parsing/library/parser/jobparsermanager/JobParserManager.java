/*
 * Maps a print job file read-only into memory and hands the buffer to a Decider that has one
 * scanner factory registered per MIME type, which fills a ParserData. The two-argument
 * getParsedData returns that ParserData with result "failure" unless the Decider reports success,
 * plus a coded error message for oversized, empty or unreadable files. The three-argument overload
 * turns the same object into JSON or XML text.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.jobparsermanager;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.Decider;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.LexError;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.PatternKeyConstants;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.PCLScannerFactory;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.PCLXLScannerFactory;
import com.dranotia.lpm.pdl.parsing.library.parser.pdf.PDFScannerFactory;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.PSScannerFactory;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/*****************************
 * Takes in the path for a print job file, parses it, and finds
 * information about it like the number of pages,
 * the colour of the pages, the sources it uses etc.
 * 
 */
 
public class JobParserManager {
	private final Decider decider = new Decider();

	public JobParserManager(){
		decider.addScannerFactory("application/pclxl", new PCLXLScannerFactory());
        decider.addScannerFactory("application/postscript", new PSScannerFactory());
        decider.addScannerFactory("application/pcl", new PCLScannerFactory());
        decider.addScannerFactory("application/pdf", new PDFScannerFactory());
	}

	public ParserData getParsedData(String filename, Boolean quickParse) {
		ParserData parserData = new ParserData();
		// Set first so that every early return and exception path reports failure without setting
		// it again.
		parserData.setResult("failure");
		parserData.setErrorMessage("");
		parserData.getPageInfo().reset();
		try (RandomAccessFile afile = new RandomAccessFile(filename, "r");
				FileChannel inChannel = afile.getChannel();) {
			long inChannelSize = inChannel.size();
			parserData.setParserVersion(getClass().getPackage().getImplementationVersion());
			// Checked before mapping, since FileChannel.map with a size above Integer.MAX_VALUE
			// throws IllegalArgumentException, which the IOException handler here would not catch.
			if (inChannelSize > PatternKeyConstants.INT_MAX) {
				parserData.setErrorMessage(LexError.getErrorCode(LexError.JPMError.JPM_FILE_TOO_BIG), "File is too big (" + inChannelSize + "B) to parse.");
				return parserData;
			}
			MappedByteBuffer buffer = inChannel.map(FileChannel.MapMode.READ_ONLY, 0, inChannel.size());
			// A zero-length file maps to a buffer with limit 0, which is how an empty job reaches
			// this branch.
			if (buffer.limit() <= 0) {
				parserData.setErrorMessage(LexError.getErrorCode(LexError.JPMError.JPM_EMPTY_FILE), "Empty print job file. Data length - " + buffer.limit());
				return parserData;
			}

			// Stored before parsing so the scanners can read them through get; only jobSize is
			// marked for the output.
			parserData.set("fileName", filename, false);
			parserData.set("QuickParse", quickParse, false);
			parserData.set("jobSize", buffer.limit(), true);

			boolean result = decider.process(buffer, parserData);
			if (result) {
				parserData.setResult("success");
			} else if (parserData.getErrorMessage().isEmpty()) {
				parserData.setErrorMessage(LexError.getErrorCode(LexError.JPMError.JPM_INTERNAL_ERROR), "Job parsing failed.");
			}
		}
		catch (IOException ex) {
			// Without a message, the simple class name is used: for "class java.io.EOFException",
			// lastIndexOf('.') falls before EOFException, giving "Error in EOFException".
			if (ex.getMessage() != null) {
				parserData.setErrorMessage(LexError.getErrorCode(LexError.JPMError.JPM_IO_OPERATION_ERROR),"IO operation failure. Error - " + ex.getMessage());
			} else {
				int exceptionClassNameIndex = ex.getClass().toString().lastIndexOf('.');
				parserData.setErrorMessage(LexError.getErrorCode(LexError.JPMError.JPM_IO_OPERATION_ERROR), "Error in " + ex.getClass().toString().substring(exceptionClassNameIndex + 1));
			}
		}
		finally {
			// The mapping behind a MappedByteBuffer is released when the buffer is
			// garbage-collected, not when the channel closes.
			System.gc();
		}
		return parserData;
	}

	public String getParsedData(String fileName, Boolean quickParse, Boolean asXml)
	{
		Formatter formatter;
		// Boolean.TRUE.equals treats a null asXml as false, so JSON is the default.
		if (Boolean.TRUE.equals(asXml))
		{
			formatter = new XmlFormatter();
		}
		else
		{
			formatter = new JsonFormatter();
		}
		return formatter.getFormattedStringFromObject(getParsedData(fileName, quickParse));
	}
}
