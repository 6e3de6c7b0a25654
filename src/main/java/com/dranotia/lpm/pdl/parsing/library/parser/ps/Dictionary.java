/*
 * Holds a string-keyed table of PostScript objects that name lookups resolve against, and can
 * build a preset table of operators and predefined names when given a matching name. Objects enter
 * through add, which stores the result of clone(), or through addWithoutCloning, which stores the
 * given instance as is. get never hands out the stored reference: it returns a clone of it, or
 * null for an unknown key. The preset constructor fills the table through addWithoutCloning, and
 * its os argument decides one extra binding. Any insert under an existing key replaces the old
 * entry, and getKeys exposes the backing map's key set.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedAimg;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedAkimg;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedBeginImage;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedBeginJpeg;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedCmyk;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedColr;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedDevnimg;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedDoNImage;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedDocLutImage;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedGi85;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedGi8R;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedGiH;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedGiHR;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedID;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedIDP;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedIdximg;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedIimg;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedIkimg;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedImg;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedJcC;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedJimg;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedLowercaseIDP;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedMimg;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedRF;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedReadimage;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedSC;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedScol;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedSepimg;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedX;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedXS;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedXsh;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedXysh;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedYS;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedYsh;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects.DefinedZS;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorAnchorsearch;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorAnd;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorArray;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorBegin;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorBind;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorCleartomark;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorCloseArray;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorCloseDictionary;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorColorImage;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorCopy;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorCountdictstack;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorCounttomark;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorCurrentdict;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorCurrentfile;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorCurrentglobal;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorDef;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorDefinefont;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorDict;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorDup;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorEnd;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorEoFill;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorEq;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorExch;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorExec;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorExit;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorFalse;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorFill;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorFindfont;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorFor;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorGe;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorGet;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorGrestore;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorGsave;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorGt;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorIf;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorIfelse;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorImage;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorImagemask;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorIndex;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorKnown;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorLoad;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorLoop;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorMatrix;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorNe;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorNot;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorOr;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorPop;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorPut;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorReadhexstring;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorReadline;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorReadstring;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorRectFill;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorRepeat;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorRoll;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorSave;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorScale;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorSearch;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorSetCmykColor;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorSetColor;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorSetColorSpace;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorSetGray;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorSetPattern;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorSetRgbColor;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorSetglobal;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorSetpagedevice;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorShow;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorShowPage;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorStopped;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorString;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorStroke;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorSub;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorTransform;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorTranslate;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorTrue;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorType;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorWhere;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorXShow;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorXYShow;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.operators.OperatorYShow;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSDictionaryObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSMarkObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNullObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSStringObject;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * Keys are PostScript names such as "def" or "]", and values are the objects bound to them. The
 * backing map type depends on the constructor used: HashMap for the empty form and Hashtable for
 * the preset form. This matters for null keys and values.
 */
public class Dictionary {
    /**
     * The reference is final and set once by a constructor, while the map itself is changed by the
     * add methods. A Hashtable rejects null keys and values with NullPointerException, whereas a
     * HashMap accepts them.
     */
    private final Map<String, PSObjects> entries;

    /**
     * Creates an empty, HashMap-backed dictionary; the preset constructor uses this form for its
     * errordict and $error tables.
     */
    public Dictionary() {
        this.entries = new HashMap<String, PSObjects>();
    }

    /**
     * initialize dictionary depending on the hardcoded dictionary name and operating system
     */
    public Dictionary(final String hardcodedDictionary, final String os) {
        // A Hashtable is used here, so on a preset dictionary a null key passed to get or to
        // either add method throws NullPointerException. The same happens for a null value given
        // to addWithoutCloning.
        this.entries = new Hashtable<String, PSObjects>();
        // String.matches needs the whole string to match, so this pattern accepts any name that
        // starts with InterestingObjects, such as "InterestingObjects" or
        // "InterestingObjectsPage". Any other name leaves the table empty, and a null
        // hardcodedDictionary throws NullPointerException here.
        if (hardcodedDictionary.matches("InterestingObjects(.*)")) {

            // Every binding below uses addWithoutCloning, so each key holds the fresh instance
            // created on its own line. Callers still receive clones of it through get.
            this.addWithoutCloning("showpage", new OperatorShowPage());

            // Built-in operators and Defined name objects go into the same table, so a lookup does
            // not tell a standard operator apart from a predefined name.
            this.addWithoutCloning("image", new OperatorImage());
            this.addWithoutCloning("colorimage", new OperatorColorImage());
            this.addWithoutCloning("img", new DefinedImg());
            this.addWithoutCloning("doNimage", new DefinedDoNImage());
            this.addWithoutCloning("X", new DefinedX());
            this.addWithoutCloning("RF", new DefinedRF());
            this.addWithoutCloning("beginimage", new DefinedBeginImage());

            this.addWithoutCloning("beginjpeg", new DefinedBeginJpeg());

            // Each colour-related name gets its own handler instance, even where two names share a
            // class.
            this.addWithoutCloning("setcolor", new OperatorSetColor());
            this.addWithoutCloning("scol", new DefinedScol());
            // Lookup is case-sensitive, so "sc" and "SC" are two separate keys, each with its own
            // DefinedSC instance.
            this.addWithoutCloning("sc", new DefinedSC());
            this.addWithoutCloning("SC", new DefinedSC());

            this.addWithoutCloning("setcmykcolor", new OperatorSetCmykColor());
            this.addWithoutCloning("setrgbcolor", new OperatorSetRgbColor());
            this.addWithoutCloning("setgray", new OperatorSetGray());
            this.addWithoutCloning("setpattern", new OperatorSetPattern());

            // "eofill" has its own class, while "fill" and the short name "f" below both use
            // OperatorFill as two separate instances.
            this.addWithoutCloning("eofill", new OperatorEoFill());
            this.addWithoutCloning("fill", new OperatorFill());
            this.addWithoutCloning("f", new OperatorFill());

            this.addWithoutCloning("stroke", new OperatorStroke());

            // "S" and "show" both map to OperatorShow, each holding its own instance.
            this.addWithoutCloning("S", new OperatorShow());
            this.addWithoutCloning("show", new OperatorShow());
            // The lowercase "s" binding exists only when os equals "Macintosh" exactly, case
            // included. For any other value, such as "macintosh" or "Windows", "s" stays unbound
            // and get("s") returns null unless something adds it later. os is read only inside the
            // name-matching branch, so a null os throws NullPointerException only when the name
            // matched.
            if (os.equals("Macintosh")) {
                this.addWithoutCloning("s", new OperatorShow());
            }
            this.addWithoutCloning("xshow", new OperatorXShow());
            this.addWithoutCloning("xS", new DefinedXS());
            this.addWithoutCloning("yshow", new OperatorYShow());
            this.addWithoutCloning("yS", new DefinedYS());
            this.addWithoutCloning("xyshow", new OperatorXYShow());
            this.addWithoutCloning("zS", new DefinedZS());

            // The keys from here on are matched exactly as written, so "JcC" and "ID" resolve only
            // with this capitalisation.
            this.addWithoutCloning("JcC", new DefinedJcC());
            this.addWithoutCloning("ID", new DefinedID());
            this.addWithoutCloning("setcolorspace", new OperatorSetColorSpace());
            this.addWithoutCloning("rectfill", new OperatorRectFill());
            this.addWithoutCloning("readimage", new DefinedReadimage());
            this.addWithoutCloning("cleartomark", new OperatorCleartomark());
            // The closing delimiters "]" and ">>" are stored as ordinary keys, so they resolve
            // through the same lookup as named operators.
            this.addWithoutCloning("]", new OperatorCloseArray());
            this.addWithoutCloning(">>", new OperatorCloseDictionary());
            this.addWithoutCloning("copy", new OperatorCopy());
            this.addWithoutCloning("counttomark", new OperatorCounttomark());
            this.addWithoutCloning("dup", new OperatorDup());
            this.addWithoutCloning("pop", new OperatorPop());
            this.addWithoutCloning("exch", new OperatorExch());
            this.addWithoutCloning("index", new OperatorIndex());
            this.addWithoutCloning("roll", new OperatorRoll());
            this.addWithoutCloning("def", new OperatorDef());

            this.addWithoutCloning("load", new OperatorLoad());

            // The string and file-reading operators sit next to "doclutimage" as plain entries.
            // Nothing in this class orders or groups them.
            this.addWithoutCloning("doclutimage", new DefinedDocLutImage());
            this.addWithoutCloning("string", new OperatorString());
            this.addWithoutCloning("readstring", new OperatorReadstring());
            this.addWithoutCloning("readhexstring", new OperatorReadhexstring());
            this.addWithoutCloning("currentfile", new OperatorCurrentfile());
            this.addWithoutCloning("false", new OperatorFalse());
            this.addWithoutCloning("true", new OperatorTrue());
            this.addWithoutCloning("dict", new OperatorDict());

            // begin, end, currentdict and countdictstack are bound like any other name. This class
            // holds only the entries map, not any dictionary stack they act on.
            this.addWithoutCloning("begin", new OperatorBegin());
            this.addWithoutCloning("end", new OperatorEnd());
            this.addWithoutCloning("cmyk", new DefinedCmyk());
            this.addWithoutCloning("gsave", new OperatorGsave());
            this.addWithoutCloning("grestore", new OperatorGrestore());
            this.addWithoutCloning("currentdict", new OperatorCurrentdict());
            // errordict and $error are bound to dictionary objects, not to operators. Each wraps
            // its own new, empty, HashMap-backed Dictionary.
            this.addWithoutCloning("errordict", new PSDictionaryObject(new Dictionary()));
            this.addWithoutCloning("$error", new PSDictionaryObject(new Dictionary()));

            this.addWithoutCloning("get", new OperatorGet());
            this.addWithoutCloning("put", new OperatorPut());
            this.addWithoutCloning("findfont", new OperatorFindfont());
            this.addWithoutCloning("definefont", new OperatorDefinefont());
            this.addWithoutCloning("array", new OperatorArray());
            this.addWithoutCloning("for", new OperatorFor());
            this.addWithoutCloning("imagemask", new OperatorImagemask());
            this.addWithoutCloning("transform", new OperatorTransform());
            this.addWithoutCloning("scale", new OperatorScale());
            this.addWithoutCloning("translate", new OperatorTranslate());
            this.addWithoutCloning("where", new OperatorWhere());
            this.addWithoutCloning("ifelse", new OperatorIfelse());
            this.addWithoutCloning("ge", new OperatorGe());
            // "null", and "mark" further down, are bound to plain object types rather than
            // operators, so looking up either name yields a null object or a mark object.
            this.addWithoutCloning("null", new PSNullObject());

            this.addWithoutCloning("exec", new OperatorExec());
            this.addWithoutCloning("bind", new OperatorBind());

            this.addWithoutCloning("sepimg", new DefinedSepimg());
            this.addWithoutCloning("if", new OperatorIf());
            this.addWithoutCloning("known", new OperatorKnown());
            this.addWithoutCloning("copy", new OperatorCopy());
            this.addWithoutCloning("not", new OperatorNot());
            this.addWithoutCloning("and", new OperatorAnd());
            this.addWithoutCloning("eq", new OperatorEq());
            this.addWithoutCloning("ne", new OperatorNe());
            this.addWithoutCloning("save", new OperatorSave());
            this.addWithoutCloning("exit", new OperatorExit());
            this.addWithoutCloning("loop", new OperatorLoop());
            this.addWithoutCloning("devnimg", new DefinedDevnimg());
            this.addWithoutCloning("idximg", new DefinedIdximg());
            this.addWithoutCloning("readline", new OperatorReadline());
            this.addWithoutCloning("anchorsearch", new OperatorAnchorsearch());
            this.addWithoutCloning("search", new OperatorSearch());
            this.addWithoutCloning("countdictstack", new OperatorCountdictstack());
            this.addWithoutCloning("type", new OperatorType());
            this.addWithoutCloning("or", new OperatorOr());

            // The short show-style names "xsh", "ysh" and "xysh" each have their own Defined
            // class, separate from the "xshow", "yshow" and "xyshow" operators above.
            this.addWithoutCloning("xsh", new DefinedXsh());
            this.addWithoutCloning("ysh", new DefinedYsh());
            this.addWithoutCloning("xysh", new DefinedXysh());

            this.addWithoutCloning("colr", new DefinedColr());

            this.addWithoutCloning("mark", new PSMarkObject());
            this.addWithoutCloning("stopped", new OperatorStopped());
            // Each short name below is bound to its own Defined class. Because keys match exactly,
            // only these spellings resolve.
            this.addWithoutCloning("Aimg", new DefinedAimg());
            this.addWithoutCloning("Iimg", new DefinedIimg());
            this.addWithoutCloning("Jimg", new DefinedJimg());
            this.addWithoutCloning("Mimg", new DefinedMimg());
            this.addWithoutCloning("Akimg", new DefinedAkimg());
            this.addWithoutCloning("Ikimg", new DefinedIkimg());
            this.addWithoutCloning("Gi85", new DefinedGi85());
            this.addWithoutCloning("Gi8R", new DefinedGi8R());
            this.addWithoutCloning("GiH", new DefinedGiH());
            this.addWithoutCloning("GiHR", new DefinedGiHR());

            this.addWithoutCloning("matrix", new OperatorMatrix());
            this.addWithoutCloning("currentglobal", new OperatorCurrentglobal());
            this.addWithoutCloning("setglobal", new OperatorSetglobal());

            // Keys are case-sensitive, so "iDP" and "IDP" are distinct entries backed by distinct
            // handler classes.
            this.addWithoutCloning("iDP", new DefinedLowercaseIDP());
            this.addWithoutCloning("IDP", new DefinedIDP());

            this.addWithoutCloning("gt", new OperatorGt());
            this.addWithoutCloning("sub", new OperatorSub());
            this.addWithoutCloning("repeat", new OperatorRepeat());

            // "setpagedevice" is the last operator binding; the entries that follow are string
            // objects rather than operators.
            this.addWithoutCloning("setpagedevice", new OperatorSetpagedevice());

            // Each of the following names is bound to a string object holding the name itself
            // together with its length. For example, "setup1binaryproc" is stored with length 16.
            // The str and strLength locals are reused for every pair, and strLength is recomputed
            // each time, so it always matches the current str.
            String str = "setup1binaryproc";
            int strLength = str.length();
            this.addWithoutCloning(str, new PSStringObject(str, strLength));
            str = "setup1asciiproc";
            strLength = str.length();
            this.addWithoutCloning(str, new PSStringObject(str, strLength));
            str = "setup2binaryproc";
            strLength = str.length();
            this.addWithoutCloning(str, new PSStringObject(str, strLength));
            str = "setup2asciiproc";
            strLength = str.length();
            this.addWithoutCloning(str, new PSStringObject(str, strLength));
            str = "setup1binarydecodeproc";
            strLength = str.length();
            this.addWithoutCloning(str, new PSStringObject(str, strLength));
            str = "setup1asciidecodeproc";
            strLength = str.length();
            this.addWithoutCloning(str, new PSStringObject(str, strLength));
            str = "setupASC85proc";
            strLength = str.length();
            this.addWithoutCloning(str, new PSStringObject(str, strLength));
            str = "setupHEXRLEproc";
            strLength = str.length();
            this.addWithoutCloning(str, new PSStringObject(str, strLength));
            str = "setupASCHEXproc";
            strLength = str.length();
            this.addWithoutCloning(str, new PSStringObject(str, strLength));

            // Same pattern as above; for example, "bindctproc" is stored with length 10.
            str = "asc85dctproc";
            strLength = str.length();
            this.addWithoutCloning(str, new PSStringObject(str, strLength));
            str = "bindctproc";
            strLength = str.length();
            this.addWithoutCloning(str, new PSStringObject(str, strLength));
        }
    }

    /**
     * Stores the result of psObject.clone() rather than the passed instance, after removing any
     * earlier entry under key. A null psObject throws NullPointerException at clone(), and by then
     * the old entry under that key has already been removed.
     */
    public void add(String key, PSObjects psObject) {
        this.entries.remove(key);
        this.entries.put(key, psObject.clone());
    }

    /**
     * Copies every entry of item into this dictionary in item's iteration order, cloning each
     * value and replacing keys already present. If a value is null, clone() throws
     * NullPointerException. Entries handled before it stay added, and that key's old entry is
     * already gone.
     */
    public void add(Map<String, PSObjects> item) {
        for (Map.Entry<String, PSObjects> entry : item.entrySet()) {
            String key = entry.getKey();
            // Reads the value back through item.get(key); for an ordinary map this returns the
            // same object as entry.getValue().
            PSObjects psObjects = item.get(key);
            this.entries.remove(key);
            this.entries.put(key, psObjects.clone());
        }
    }

    /**
     * Stores the exact instance given, so later changes the caller makes to that object are
     * visible through this dictionary. The preset constructor uses this to install its freshly
     * created built-ins. Any existing entry under key is removed first.
     */
    public void addWithoutCloning(String key, PSObjects psobjects) {
        this.entries.remove(key);
        this.entries.put(key, psobjects);
    }

    /**
     * Returns null for an unknown key, such as get("s") on a preset dictionary built with a
     * non-Macintosh os. Otherwise it returns the result of clone() on the stored object, never the
     * stored reference itself. A null key throws NullPointerException on a Hashtable-backed
     * dictionary, but on a HashMap-backed one it only misses unless a null key was stored.
     */
    public PSObjects get(String key) {
        PSObjects entryObject = null;
        PSObjects pValue = this.entries.get(key);
        // This check separates a miss from a hit. A Hashtable-backed dictionary never holds a null
        // value, but a HashMap-backed one that stored null also skips cloning here and returns
        // null.
        if (pValue != null) {
            entryObject = pValue.clone();
        }
        return entryObject;
    }

    /**
     * Returns the backing map's keySet view, not a copy. It reflects later adds, and removing a
     * key through the set removes that entry from the dictionary.
     */
    public Set<String> getKeys() {
        Set<String> dictKeys = this.entries.keySet();
        return dictKeys;
    }
}
