package com.dranotia.lpm.pdl.parsing.library.parserapp;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparsermanager.JobParserManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ParserMain {

	private ParserMain() {

	}

	/**
	 * Main method to process the command arguments
	 * 
	 * @param args command arguments passed from cmd line
	 * @throws IOException if file I/O exception occurs
	 * @throws InterruptedException if the thread is interrupted
	 */
	public static void main(String[] args) throws IOException, InterruptedException {
		processArgsForParsing(args);
	}

	/**
	 * Show help info
	 * @param invalidOption Flag to show cmd argument errors
	 */
	static void showHelp(Boolean invalidOption) {
		if (invalidOption) {
			System.out.println("Invalid option or format:");
		}
		System.out.println("Usage: java -jar lpm-parsing-library-1.0.0-SNAPSHOT.jar [-f ] <PRN file location> [-q | --quick] [-x | --xml] [-h | --help] [-v | --version]\n"
				+ " -v, --version  - Display parser version\n"
				+ " -f             - Input file\n"
			    + " -q, --quick    - Quick parsing (no color/mono/blank page counts)\n"
				+ " -x, --xml      - Output as XML");
	}

	/**
	 * Show the parsed output
	 * 
	 * @param fileName File name to parse
	 * @param quickParse Flag to enable quick parse
	 * @param asXml Flag to display to XML data
	 * @throws IOException if file I/O exception occurs
	 * @throws InterruptedException if the thread is interrupted
	 */
	static void parseAndShow(String fileName, Boolean quickParse,
			Boolean asXml) throws IOException, InterruptedException {
		long startTime = System.nanoTime();

		// Backslashes become forward slashes, e.g. "C:\jobs\a.prn" becomes "C:/jobs/a.prn".
		String fName = (fileName.contains("\\") ? fileName.replace("\\", "/") : fileName);
		String output = new JobParserManager().getParsedData(fName, quickParse, asXml);
		System.out.println(output);

		long endTime = System.nanoTime();

		long elapsedTimeInMillis = TimeUnit.MILLISECONDS.convert((endTime - startTime), TimeUnit.NANOSECONDS);
		// Timing goes to stderr so stdout carries only the parsed output.
		System.err.println("Total elapsed time: " + elapsedTimeInMillis + " ms");
	}

	/**
	 * Method to process the parser options
	 * 
	 * @param args command arguments passed from cmd line
	 * @throws IOException if file I/O exception occurs
	 * @throws InterruptedException if the thread is interrupted
	 */
	static void processArgsForParsing(String[] args) throws IOException,
	InterruptedException {
		String filename = null;
		Boolean asXml = false;
		Boolean quickParse = false;
		Boolean doParse = false;

		// Options are read left to right and the last -f wins. -v, -h or any unknown option stops
		// the loop and cancels a parse requested earlier.
		for (int index = 0; index < args.length; index++) {
			switch (args[index]) {
			case "-f":
				// -f takes the next argument as the file name. Without one, help is shown and the
				// loop goes on.
				if (index + 1 < args.length) {
					filename = args[index + 1];
					index++;
					doParse = true;
				} else {
					showHelp(true);
				}
				break;
			case "-x":
			case "--xml":
				asXml = true;
				// -x or -q that ends the arguments with no file before it, alone or together, has
				// no file to parse, so it is reported as invalid.
				if (index == args.length - 1 && filename == null) {
					showHelp(true);
				}
				break;
			case "-q":
			case "--quick":
				quickParse = true;
				if (index == args.length - 1 && filename == null) {
					showHelp(true);
				}
				break;
			case "-v":
			case "--version":
				// Version and help are valid only as the sole argument. With anything else they
				// print the invalid-option help.
				if ((index == 0) && (args.length == 1) ) {
					// show version
					System.out.println(ParserMain.class.getPackage().getImplementationVersion());
				} else {
					showHelp(true);
				}
				doParse = false;
				index = args.length; // Skip other processing
				break;
			case "-h":
			case "--help":
				if ((index == 0) && (args.length == 1)) {
					showHelp(false);
				} else {
					showHelp(true);
				}
				doParse = false;
				index = args.length; // Skip other processing
				break;
			default:
				showHelp(true);
				doParse = false;
				index = args.length; // Skip other processing (if any)
			}
		}

		// Show help by default
		if (args.length == 0) {
			showHelp(false);
		}

		// Parsing needs -f with a file; e.g. "-q -f job.prn -x" parses job.prn quickly as XML.
		if (doParse) {
			parseAndShow(filename, quickParse, asXml);
		}
	}
}
