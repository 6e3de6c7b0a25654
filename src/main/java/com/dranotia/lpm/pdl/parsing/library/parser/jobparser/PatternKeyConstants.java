/*
 * Holds shared string, byte and integer constants for the job parsers: PJL option keywords, the
 * UEL byte sequence and control-character codes, page colour labels, operating system names and a
 * metadata key. It has only static final fields and a private constructor, so callers read the
 * fields directly, as JobParserManager does with INT_MAX to reject a file before mapping it.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.jobparser;

/*******************************************
 * Various constants related to different print languages such as:
 * UEL commands and control characters, PJL headers and options
 * related characters.
 *
 */
public class PatternKeyConstants {
	/**
	 * Private so the class cannot be instantiated; it only holds constants.
	 */
	private PatternKeyConstants() {
	}
	
	/**
	 * INT_MAX bounds the file size, since one MappedByteBuffer cannot exceed it.
	 */
	public static final int INT_MIN = Integer.MIN_VALUE;
    public static final int INT_MAX = Integer.MAX_VALUE;
    public static final String PJL_USER_ID = "USERID";
    public static final String PJL_JOB_NAME = "JOBNAME";
    public static final String PJL_NAME = "NAME";
    public static final String PJL_USER_NAME = "USERNAME";
    public static final String PJL_COLOR_MODEL = "LCOLORMODEL";
    public static final String PJL_RENDERMODE = "RENDERMODE";
    public static final String PJL_RESOLUTION = "RESOLUTION";
    public static final String PJL_DARKNESS = "DENSITY";
    public static final String PJL_COLLATED_COPIES = "QTY";
    public static final String PJL_NONCOLLATED_COPIES = "COPIES";
    public static final String PJL_MEDIATYPE = "MEDIATYPE";
    public static final String PJL_ECONOMODE = "ECONOMODE";
    public static final String PJL_HOSTID = "HOSTID";
    public static final String PJL_APPLICATION_NAME = "APPLICATION";
    public static final String PJL_DUPLEX = "BINDING";
    public static final String PJL_LANGUAGE = "LANGUAGE";
    public static final String PJL_COLLATION = "LCOLLATION";
    public static final String PJL_STAPLE = "LSTAPLE";
    public static final String PJL_FOLD = "LFOLD";
    public static final String PJL_HOLEPUNCH = "LPUNCH";
    public static final String PJL_HOLEPUNCHMODE = "LHOLEPUNCHMODE";
    public static final String PJL_OUTPUTBIN = "OUTBIN";
    public static final String PJL_IMAGEENHANCE = "LIMAGEENHANCE";
    public static final String PJL_BITSPERPIXEL = "BITSPERPIXEL";
    public static final String PJL_PLANESINUSE = "PLANESINUSE";
    public static final String PJL_NUP = "NUP";
    public static final String FEATURE_OUTPUTBIN = "OutputBin";
    /**
     * Nine bytes: the ESCAPE value 0x1B followed by eight ASCII characters, held as bytes rather
     * than as a String.
     */
    public static final byte[] UEL = { 0x1B, '%', '-', '1', '2', '3', '4', '5', 'X' };
    /**
     * Control codes as int values, the same numbers as the ASCII ESC, CR and LF characters.
     */
    public static final int ESCAPE = 0x1B;
    public static final int CARRIAGE_RETURN = 0x0D;
    public static final int LINE_FEED = 0x0A;
    public static final String ENTER_LANGUAGE = "@PJL" + "\040" + "ENTER" + "\040" + "LANGUAGE";
    public static final String PARSER_COLOR_ON_PAGE = "Color";
    public static final String PARSER_MONO_ON_PAGE = "Mono";
    public static final String PARSER_BLANK_ON_PAGE = "Blank";
    /**
     * The first three match the literals that ParserUtilities compares the "os" metadata value
     * against; OS_NOT_APPLICABLE is a fourth value that none of those checks accept.
     */
    public static final String OS_WINDOWS = "Windows";
    public static final String OS_LINUX = "Linux";
    public static final String OS_MACINTOSH = "Macintosh";
    public static final String OS_NOT_APPLICABLE = "N/A";
    /**
     * Same text as the metadata key under which JobParserManager stores the quickParse flag.
     */
    public static final String QUICK_PARSE = "QuickParse";
}
