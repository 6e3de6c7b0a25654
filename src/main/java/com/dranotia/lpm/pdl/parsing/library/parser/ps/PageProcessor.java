package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.parsing.library.parser.constants.MediaSize;
import com.dranotia.lpm.parsing.library.parser.constants.PrintOptionModificationType;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.PositionWithLexError;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.PrintOption;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/**
 * PageProcessor is responsible for processing a page.
 */

public class PageProcessor {
    /**
     * Copies only ever grows from this floor of 1. It is the value recorded when a comment line
     * ends, unless a "copies" option came from elsewhere.
     */
    private int copies = 1;
    /**
     * The "copies" option this processor wrote, so that a later Copies comment can update it while
     * an option from the PJL header is left alone.
     */
    private PrintOption copiesOption;
    private PSScanner psScanner;

    private EvaluatePSOptions evaluatePSOptions = new EvaluatePSOptions();

    /**
     * Each processor is bound to one scanner. Processing comments reads and moves that scanner's
     * page start, setup end and page end marks.
     */
    PageProcessor(PSScanner psScanner) {
        this.psScanner = psScanner;
    }

    /**
     * This method reads the comment line that follows the start position and processes it.
     *
     * @param byteJobBuffer The mapped file.
     * @param lexer         Holds the values extracted from the comment.
     * @param startPosition The position of the comment marker; scanning begins after it.
     * @param locationTable Holds the page number and postscript slot for that page.
     * @return the new start position of buffer
     */
    public int process(MappedByteBuffer byteJobBuffer, ParserData lexer, final int startPosition,
                       Map<Integer, String> locationTable) {

        byte currentByte;
        // Skips the marker byte itself. If no LF or CR follows before the buffer limit, nothing is
        // processed and this position is returned.
        int endCommentPosition = startPosition + 1;
        int length = 0;

        String comments = null;

        for (int index = endCommentPosition; index < byteJobBuffer.limit(); index++) {
            currentByte = byteJobBuffer.get(index);
            // line feed or carriage return ends the comment
            if ((10 == currentByte) || (13 == currentByte)) {
                // This counts the bytes between the marker and the terminator. For example, a
                // marker at 100 and a newline at 111 give 10 bytes starting at 101.
                length = index - endCommentPosition;

                byte[] commentByte = new byte[length];
                // After the bulk read, the buffer position sits on the terminator.
                byteJobBuffer.position(endCommentPosition);
                byteJobBuffer.get(commentByte, 0, length);

                comments = new String(commentByte, Charset.forName("UTF-8"));
                // Every '%' is dropped, not just a leading one, so a doubled marker still lets the
                // anchored patterns in processComment, such as "Page:(.*)", match.
                comments = comments.replace("%", "");
                // This is false only for an empty comment, where the terminator directly follows
                // the marker. Either way the returned position is the terminator's index.
                if (endCommentPosition < index) {
                    endCommentPosition = index;
                }

                // Page locations recorded by processComment use the terminator's index.
                processComment(comments, lexer, endCommentPosition, locationTable);
                // If the comment reaches an end and there is no value for copies, add this
                // with the current copies value
                PrintOption copiesObj = lexer.getOptionIfExists("copies");
                // This fills in a missing option, or renews the one written here, so the value is
                // the largest Copies seen up to this line.
                if (null == copiesObj || copiesObj == copiesOption) {
                    copiesOption = new PrintOption("copies", copies, PrintOptionModificationType.SIMPLE);
                    lexer.set(copiesOption, true);
                }
                break;
            }
        }

        return endCommentPosition;
    }

    /**
     * This method is to set the Copies value
     *
     * @param value from the keyword value pair
     *              copies is the required keyword to extract the copies value
     */
    private void setCopies(String value) {
        // An empty value counts as 0 and leaves copies unchanged. Non-numeric text throws
        // NumberFormatException.
        int copy = 0;
        if (!value.isEmpty()) {
            copy = Integer.valueOf(value.trim());
        }
        // This keeps the maximum: values 3 then 2 leave copies at 3.
        if (copy > copies) {
            copies = copy;
        }
    }

    /**
     * This method is to set the NUP value
     *
     * @param value from the keyword value pair
     *              NUPVal is the required keyword to extract the NUPVal value
     */
    private void setNUPVal(String value, ParserData lexer) {
        PrintOption intObj;
        // The first NUPVal seen wins. An empty value records nothing, and non-numeric text throws
        // NumberFormatException.
        if (lexer.get("nUp") == null) {
            if (!value.isEmpty()) {
                intObj = new PrintOption("nUp", Integer.parseInt(value), PrintOptionModificationType.DISABLED);
                lexer.set(intObj, true);
            }
        }

    }

    /**
     * This method is to set the Booklet value
     *
     * @param value from the keyword value pair
     *              LXBookletFold is the required keyword to extract the booklet value
     */
    private void setBooklet(boolean value, ParserData lexer) {
        // Only a true value is recorded, and only once. A false value leaves the option absent.
        if (lexer.get("booklet") == null) {
            if (value) {
                lexer.set(new PrintOption("booklet", value, PrintOptionModificationType.DISABLED), true);
            }
        }

    }

    /**
     * This method is to extract the keyword value pair if the line is a comment
     *
     * @param comments comment present in the postscript
     * @param lexer    holds up the values for the key
     *                 Extracts the key ,value pair and and sets into language structure
     */
    private void processComment(String comments, ParserData lexer, int locationBegin,
                                Map<Integer, String> locationTable) {
        int locationEnd = locationBegin;
        // Each location entry is "start,setupEnd,end" as byte positions. A Page comment returns
        // early, so none of the checks below apply to it.
        if (comments.matches("Page:(.*)")) { // Matching the page
            // Before the first page, entry 0 covers everything from the scanner's page start up to
            // this comment. processPages runs it before any page.
            if (0 == lexer.getPageInfo().getPageIndex()) {
                locationTable.put(0, psScanner.getPageStart() + "," + locationEnd + "," + locationEnd);
            }
            lexer.getPageInfo().addNewPage();
            // Each new page starts as CUSTOM. A later PageSize comment for that page replaces it.
            lexer.getMediaSizeInfo().addMediaSize(MediaSize.CUSTOM.getName(), lexer.getPageInfo().getPageIndex());
            // This is a provisional entry with all three marks here. PageTrailer, Trailer or the
            // next Page comment overwrites it.
            locationTable.put(lexer.getPageInfo().getPageIndex(), locationEnd + "," + locationEnd + "," + locationEnd);
            if (lexer.getPageInfo().getPageIndex() != 1) {
                // Start equal to end means the previous page got no PageTrailer, so its entry is
                // closed at this comment instead.
                if (psScanner.getPageStart() == psScanner.getPageEnd()) {
                    locationTable.put(lexer.getPageInfo().getPageIndex() - 1,
                            psScanner.getPageStart() + "," + psScanner.getPageSetupEnd() + "," + locationEnd);
                }
            }
            // Both marks are reset to here, which the start-equals-end check relies on for the
            // next page.
            psScanner.setPageStart(locationEnd);
            psScanner.setPageEnd(locationEnd);
            return;

        }
        // These three checks do not return, so the same line still goes through the chain below.
        if (comments.matches("EndPageSetup(.*)")) {
            psScanner.setPageSetupEnd(locationEnd);
        }

        if (comments.matches("PageTrailer(.*)")) {
            psScanner.setPageEnd(locationEnd);
            locationTable.put(lexer.getPageInfo().getPageIndex(),
                    psScanner.getPageStart() + "," + psScanner.getPageSetupEnd() + "," + psScanner.getPageEnd());

        }

        // This is an exact match only: any text after "Trailer" prevents it.
        if (comments.matches("Trailer")) {
            psScanner.setPageEnd(locationEnd);
            locationTable.put(lexer.getPageInfo().getPageIndex(),
                    psScanner.getPageStart() + "," + psScanner.getPageSetupEnd() + "," + psScanner.getPageEnd());

        }

        // The matches are tried in this order, and the first one wins.
        if (comments.matches("BeginFeature: Copies(.*)")) { // Matching the copies
            String[] commentToken = comments.split("Copies");
            setCopies(commentToken[1].trim());
            return;
        } else if (comments.contains("+ *PageSize")) {
            String[] commentToken = comments.split("PageSize");
            // The text after "PageSize" becomes the media size of the current page.
            lexer.getMediaSizeInfo().addMediaSize(commentToken[1].trim(), lexer.getPageInfo().getPageIndex());
            return;
        } else if (comments.contains("BeginFeature: *NUPVal")) { // Matching the NUPVal
            String[] commentToken = comments.split("NUPVal");

            setNUPVal(commentToken[1].trim(), lexer);
            return;
        } else if (comments.contains("BeginFeature: *LXBookletFold")) { // Matching the
            // booklet fold
            String[] commentToken = comments.split("LXBookletFold");

            // parseBoolean ignores case and treats anything but "true" as false.
            setBooklet(Boolean.parseBoolean(commentToken[1].trim()), lexer);
            return;
        } else if (comments.matches("LanguageLevel:(.*)")) {// Matching language level
            // This takes the word after the first space, e.g. "LanguageLevel: 2" gives "2".
            String[] commentToken = comments.split(" ");
            lexer.set("languageLevel", commentToken[1].trim(), true);
            return;
        } else if (comments.contains("Dranotia")) { // Matching the driver's operating system
            if (comments.contains("System Driver")) {
                lexer.set("os", "Windows", true);

            } else if (comments.contains("Linux PPD")) {
                lexer.set("os", "Linux", true);

            } else if (comments.contains("Macintosh PPD")) {
                lexer.set("os", "Macintosh", true);
            }
        }
    }

    /**
     * This method is to set the pagelevel options
     *
     * @param byteJobBuffer           the mapped postscript file
     * @param lexer                   holds the values for the option
     * @param pageNumberPostscriptMap holds the page number and postscript slot for that page
     */
    public void processPages(MappedByteBuffer byteJobBuffer, ParserData lexer,
                             Map<Integer, String> pageNumberPostscriptMap) {
        // Without an os taken from the comments, no page is interpreted.
        String os = (String) (lexer.get("os"));
        if (null == os || os.isEmpty()) {
            return;
        }
        Interpreter interpreter = new Interpreter(os);
        int languageLevel = 0;
        if (lexer.get("languageLevel") != null) {
            // Non-numeric text throws NumberFormatException. Zero or less leaves the system
            // dictionary's languagelevel untouched.
            languageLevel = Integer.valueOf(lexer.get("languageLevel").toString());
        }
        if (languageLevel > 0) {
            PSObjects psObj = new PSIntegerObject(languageLevel);
            interpreter.getExecutionEnvironment().getDictionaryStack().getSystemDictionary().add("languagelevel",
                    psObj);
        }
        // sort the keys in ascending order
        TreeMap<Integer, String> sorted = new TreeMap<>(pageNumberPostscriptMap);
        // create a set from the entry-set
        Set<Entry<Integer, String>> entrySet = sorted.entrySet();
        // Ascending key order runs entry 0, the pre-page part, first and then the pages in order.
        // All of them share one interpreter, so state set earlier carries into later pages.
        Iterator<Entry<Integer, String>> iterator = entrySet.iterator();
        // The page index is rebuilt with one addNewPage per page entry.
        lexer.getPageInfo().resetPageIndex();
        while (iterator.hasNext()) {
            Entry<Integer, String> entry = iterator.next();
            // Entries with a null location are skipped and do not advance the page index.
            if (null != entry.getValue()) {
                if (0 == entry.getKey()) {
                    processPrePagePostscript(interpreter, byteJobBuffer, lexer, entry.getKey(), entry.getValue());
                } else {
                    lexer.getPageInfo().addNewPage();

                    processPage(interpreter, byteJobBuffer, lexer, entry.getKey(), entry.getValue());

                    // A page whose interpretation set no colour mode is reported as "Blank".
                    if (null == lexer.getPageInfo().getPageColorMode()) {
                        lexer.getPageInfo().setPageColorMode("Blank");
                    }

                    evaluatePSOptions.getOptions(lexer, interpreter.getExecutionEnvironment(), entry.getKey());
                }
            }
        }
    }

    /**
     * This method is to process the prepage postscript
     */
    private PositionWithLexError processPrePagePostscript(Interpreter interpreter, MappedByteBuffer byteJobBuffer,
                                                          ParserData lexer, int pageNumberValue, String prePageEntry) {
        return interpreter.interpretPostScript(byteJobBuffer, lexer, pageNumberValue, prePageEntry);
    }

    /**
     * This method is to process the per page settings
     */
    private PositionWithLexError processPage(Interpreter interpreter, MappedByteBuffer byteJobBuffer,
                                             ParserData lexer, int pageNumberValue, String prePageEntry) {
        // The found flags are cleared for every page so getOptions evaluates each page afresh.
        evaluatePSOptions.setTypeFound(false);
        evaluatePSOptions.setSizeFound(false);
        evaluatePSOptions.setDuplexFound(false);
        evaluatePSOptions.setPaperSourceFound(false);
        return interpreter.interpretPostScript(byteJobBuffer, lexer, pageNumberValue, prePageEntry);
    }
}
