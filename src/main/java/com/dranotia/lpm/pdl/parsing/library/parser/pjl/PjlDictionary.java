/*
 * Holds four static lookup tables for PJL parsing, filled by static initializers when the class is
 * first loaded. A PJL command word selects the command handler. An option keyword selects both the
 * parser that pulls its value out of the statement and the feature name the value is stored under.
 * The parsed value can then be translated through valueToOutputMap. PjlCommentCommand, for
 * example, walks getAllOptionKeys, runs getOptionParser on the text after '=', and stores the
 * result under getFeatureName. It uses getValueOutputName when that has an entry and keeps the raw
 * value otherwise.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pjl;

import com.dranotia.lpm.parsing.library.parser.constants.Collation;
import com.dranotia.lpm.parsing.library.parser.constants.Fold;
import com.dranotia.lpm.parsing.library.parser.constants.HolePunch;
import com.dranotia.lpm.parsing.library.parser.constants.MediaTypePJL;
import com.dranotia.lpm.parsing.library.parser.constants.OutputBin;
import com.dranotia.lpm.parsing.library.parser.constants.Rendermode;
import com.dranotia.lpm.parsing.library.parser.constants.Staple;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Factory class for all command and ways to extract value and is designed to work using strategic
 * pattern 
 */

public class PjlDictionary {

  /**
   * Stores all Options key and IPjlOptionParser
   */
  static Map<String, IPjlOptionParser> propertyAndOptionMap = new HashMap<String, IPjlOptionParser>();

  /**
   * Stores PJL key as key and PQI String value as value
   */
  static Map<String, String> pjlToPropertyOrOptionMap;
 
  /**
   * Stores all Options values and PQI String value
   */
  static Map<String, Object> valueToOutputMap;
  /**
   * Stores all PJL commands and IPjlCommand
   */
  static Map<String, IPjlCommand> commandDictionary;

  static {
    // Keys here are the option keywords a statement is matched against. TextValue is used for
    // names and other free text, and PjlCommentCommand also uses it to unwrap a quoted comment.
    propertyAndOptionMap.put("USERNAME", new TextValue());
    propertyAndOptionMap.put("JOBNAME", new TextValue());
    propertyAndOptionMap.put("NAME", new TextValue());
    propertyAndOptionMap.put("HOSTID", new TextValue());
    propertyAndOptionMap.put("USERID", new TextValue());
    // ConstantValue returns its input unchanged, so for these keys the text after '=' is itself
    // the word looked up in valueToOutputMap; LFOLD=BIFOLD yields BIFOLD.
    propertyAndOptionMap.put("LSTAPLE", new ConstantValue());
    propertyAndOptionMap.put("LFOLD", new ConstantValue());
    propertyAndOptionMap.put("LPUNCH", new ConstantValue());
    propertyAndOptionMap.put("LHOLEPUNCHMODE", new ConstantValue());
    propertyAndOptionMap.put("DENSITY", new ConstantValue());
    propertyAndOptionMap.put("ECONOMODE", new ConstantValue());
    propertyAndOptionMap.put("OUTBIN", new ConstantValue());
    // APPLICATION has a parser but no entry in pjlToPropertyOrOptionMap, so getFeatureName returns
    // null for it.
    propertyAndOptionMap.put("APPLICATION", new TextValue());
    propertyAndOptionMap.put("LCOLLATION", new ConstantValue());
    propertyAndOptionMap.put("BINDING", new ConstantValue());
    propertyAndOptionMap.put("LANGUAGE", new ConstantValue());
    propertyAndOptionMap.put("PLANESINUSE", new ConstantValue());
    propertyAndOptionMap.put("RENDERMODE", new ConstantValue());
    propertyAndOptionMap.put("MEDIATYPE", new ConstantValue());
    // NUP alone uses DelimiterEqualValue, so its value is cut again at an '=' and trimmed. For
    // text with no '=', indexOf gives -1 and substring(0) returns the whole text, trimmed.
    propertyAndOptionMap.put("NUP", new DelimiterEqualValue());
    propertyAndOptionMap.put("QTY", new ConstantValue());
    propertyAndOptionMap.put("COPIES", new ConstantValue());
  }

  static {
    // Maps each PJL keyword to the feature name it is stored under. Several keywords share a name,
    // such as JOBNAME and NAME to jobName, LPUNCH and LHOLEPUNCHMODE to holePunch, and QTY and
    // COPIES to copies, so each pair writes the same feature.
    pjlToPropertyOrOptionMap = new HashMap<String, String>();
    pjlToPropertyOrOptionMap.put("USERNAME", "userName");
    pjlToPropertyOrOptionMap.put("JOBNAME", "jobName");
    pjlToPropertyOrOptionMap.put("NAME", "jobName");
    pjlToPropertyOrOptionMap.put("HOSTID", "hostName");
    pjlToPropertyOrOptionMap.put("USERID", "userId");
    pjlToPropertyOrOptionMap.put("LSTAPLE", "staple");
    pjlToPropertyOrOptionMap.put("LFOLD", "fold");
    pjlToPropertyOrOptionMap.put("LPUNCH", "holePunch");
    pjlToPropertyOrOptionMap.put("LHOLEPUNCHMODE", "holePunch");
    pjlToPropertyOrOptionMap.put("DENSITY", "darkness");
    pjlToPropertyOrOptionMap.put("ECONOMODE", "econoMode");
    pjlToPropertyOrOptionMap.put("OUTBIN", "outputBin");
    // BITSPERPIXEL, LCOLORMODEL and LIMAGEENHANCE have a feature name but no entry in
    // propertyAndOptionMap, so getAllOptionKeys never yields them and PjlCommentCommand cannot
    // match them.
    pjlToPropertyOrOptionMap.put("BITSPERPIXEL", "bitsPerPixel");
    pjlToPropertyOrOptionMap.put("LCOLLATION", "collation");
    pjlToPropertyOrOptionMap.put("LCOLORMODEL", "colorLex");
    pjlToPropertyOrOptionMap.put("BINDING", "duplex");
    pjlToPropertyOrOptionMap.put("LIMAGEENHANCE", "imageenhance");
    pjlToPropertyOrOptionMap.put("LANGUAGE", "mimeType");
    pjlToPropertyOrOptionMap.put("PLANESINUSE", "planeInUse");
    pjlToPropertyOrOptionMap.put("RENDERMODE", "color");
    pjlToPropertyOrOptionMap.put("MEDIATYPE", "mediaType");
    pjlToPropertyOrOptionMap.put("NUP", "nUp");
    pjlToPropertyOrOptionMap.put("QTY", "copies");
    pjlToPropertyOrOptionMap.put("COPIES", "copies");
  }

  static {
    // Keys are value words from the enums' name() or getName(), and the table is shared by all
    // options. Because of that, OFF is a single key: Collation.OFF, Staple.OFF and HolePunch.OFF
    // are put in that order, and each put replaces the previous one. So LCOLLATION=OFF is stored
    // as HolePunch.OFF.outputValue(). ON works the same way, and Staple.ON replaces Collation.ON.
    valueToOutputMap = new HashMap<String, Object>();
    // RENDERMODE values become Booleans, so RENDERMODE=COLOR stores true under the color feature
    // and GRAYSCALE stores false.
    valueToOutputMap.put(Rendermode.COLOR.name(), true);
    valueToOutputMap.put(Rendermode.GRAYSCALE.name(), false);
    valueToOutputMap.put(Collation.ON.name(), Collation.ON.outputValue());
    valueToOutputMap.put(Collation.OFF.name(), Collation.OFF.outputValue());
    valueToOutputMap.put(Staple.FRONT.name(), Staple.FRONT.outputValue());
    valueToOutputMap.put(Staple.BACK.name(), Staple.BACK.outputValue());
    valueToOutputMap.put(Staple.DUAL.name(), Staple.DUAL.outputValue());
    valueToOutputMap.put(Staple.DOUBLEDUAL.name(), Staple.DOUBLEDUAL.outputValue());
    valueToOutputMap.put(Staple.ON.name(), Staple.ON.outputValue());
    valueToOutputMap.put(Staple.LEFT.name(), Staple.LEFT.outputValue());
    valueToOutputMap.put(Staple.TOP.name(), Staple.TOP.outputValue());
    valueToOutputMap.put(Staple.BOTTOM.name(), Staple.BOTTOM.outputValue());
    valueToOutputMap.put(Staple.RIGHT.name(), Staple.RIGHT.outputValue());
    valueToOutputMap.put(Staple.TOPDUAL.name(), Staple.TOPDUAL.outputValue());
    valueToOutputMap.put(Staple.LEFTDUAL.name(), Staple.LEFTDUAL.outputValue());
    valueToOutputMap.put(Staple.BOTTOMDUAL.name(), Staple.BOTTOMDUAL.outputValue());
    valueToOutputMap.put(Staple.RIGHTDUAL.name(), Staple.RIGHTDUAL.outputValue());
    valueToOutputMap.put(Staple.OFF.name(), Staple.OFF.outputValue());
    valueToOutputMap.put(Fold.BIFOLD.name(), Fold.BIFOLD.outputValue());
    valueToOutputMap.put(Fold.TRIFOLD.name(), Fold.TRIFOLD.outputValue());
    valueToOutputMap.put(Fold.BOOKLET.name(), Fold.BOOKLET.outputValue());
    valueToOutputMap.put(HolePunch.OFF.name(), HolePunch.OFF.outputValue());
    // These are keyed by getName() rather than name(), so the key is whatever getName returns, not
    // the identifier _2HOLE itself.
    valueToOutputMap.put(HolePunch._2HOLE.getName(), HolePunch._2HOLE.outputValue());
    valueToOutputMap.put(HolePunch._3HOLE.getName(), HolePunch._3HOLE.outputValue());
    valueToOutputMap.put(HolePunch._4HOLE.getName(), HolePunch._4HOLE.outputValue());
    valueToOutputMap.put(OutputBin.OPTIONALOUTBIN1.name(), OutputBin.OPTIONALOUTBIN1.outputValue());
    valueToOutputMap.put(OutputBin.OPTIONALOUTBIN2.name(), OutputBin.OPTIONALOUTBIN2.outputValue());
    valueToOutputMap.put(OutputBin.OPTIONALOUTBIN3.name(), OutputBin.OPTIONALOUTBIN3.outputValue());
    valueToOutputMap.put(OutputBin.OPTIONALOUTBIN4.name(), OutputBin.OPTIONALOUTBIN4.outputValue());
    valueToOutputMap.put(OutputBin.OPTIONALOUTBIN5.name(), OutputBin.OPTIONALOUTBIN5.outputValue());
    valueToOutputMap.put(OutputBin.OPTIONALOUTBIN6.name(), OutputBin.OPTIONALOUTBIN6.outputValue());
    valueToOutputMap.put(OutputBin.OPTIONALOUTBIN7.name(), OutputBin.OPTIONALOUTBIN7.outputValue());
    valueToOutputMap.put(OutputBin.OPTIONALOUTBIN8.name(), OutputBin.OPTIONALOUTBIN8.outputValue());
    valueToOutputMap.put(OutputBin.OPTIONALOUTBIN9.name(), OutputBin.OPTIONALOUTBIN9.outputValue());
    valueToOutputMap.put(OutputBin.OPTIONALOUTBIN10.name(),
        OutputBin.OPTIONALOUTBIN10.outputValue());
    valueToOutputMap.put(OutputBin.OPTIONALOUTBIN11.name(),
        OutputBin.OPTIONALOUTBIN11.outputValue());
    valueToOutputMap.put(OutputBin.OPTIONALOUTBIN12.name(),
        OutputBin.OPTIONALOUTBIN12.outputValue());
    valueToOutputMap.put(OutputBin.UPPER.name(), OutputBin.UPPER.outputValue());
    // Media type words map to the enum's getName string, so the stored value is a String.
    valueToOutputMap.put(MediaTypePJL.PLAIN.name(), MediaTypePJL.PLAIN.getName());
    valueToOutputMap.put(MediaTypePJL.COLORED.name(), MediaTypePJL.COLORED.getName());
    valueToOutputMap.put(MediaTypePJL.TRANSPARENCY.name(), MediaTypePJL.TRANSPARENCY.getName());
    valueToOutputMap.put(MediaTypePJL.CARDSTOCK.name(), MediaTypePJL.CARDSTOCK.getName());
    valueToOutputMap.put(MediaTypePJL.LABELS.name(), MediaTypePJL.LABELS.getName());
    valueToOutputMap.put(MediaTypePJL.LETTERHEAD.name(), MediaTypePJL.LETTERHEAD.getName());
    valueToOutputMap.put(MediaTypePJL.PREPRINTED.name(), MediaTypePJL.PREPRINTED.getName());
    valueToOutputMap.put(MediaTypePJL.BOND.name(), MediaTypePJL.BOND.getName());
    valueToOutputMap.put(MediaTypePJL.ENVELOPE.name(), MediaTypePJL.ENVELOPE.getName());
    valueToOutputMap.put(MediaTypePJL.ROUGHENVELOPE.name(), MediaTypePJL.ROUGHENVELOPE.getName());
    valueToOutputMap.put(MediaTypePJL.GLOSSY.name(), MediaTypePJL.GLOSSY.getName());
    valueToOutputMap.put(MediaTypePJL.VINYLLABELS.name(), MediaTypePJL.VINYLLABELS.getName());
    valueToOutputMap.put(MediaTypePJL.HEAVY.name(), MediaTypePJL.HEAVY.getName());
    valueToOutputMap.put(MediaTypePJL.HEAVYGLOSSY.name(), MediaTypePJL.HEAVYGLOSSY.getName());
    valueToOutputMap.put(MediaTypePJL.LIGHT.name(), MediaTypePJL.LIGHT.getName());
    valueToOutputMap.put(MediaTypePJL.RECYCLED.name(), MediaTypePJL.RECYCLED.getName());
    valueToOutputMap.put(MediaTypePJL.ROUGH.name(), MediaTypePJL.ROUGH.getName());
    valueToOutputMap.put(MediaTypePJL.CUSTOMTYPE1.name(), MediaTypePJL.CUSTOMTYPE1.getName());
    valueToOutputMap.put(MediaTypePJL.CUSTOMTYPE2.name(), MediaTypePJL.CUSTOMTYPE2.getName());
    valueToOutputMap.put(MediaTypePJL.CUSTOMTYPE3.name(), MediaTypePJL.CUSTOMTYPE3.getName());
    valueToOutputMap.put(MediaTypePJL.CUSTOMTYPE4.name(), MediaTypePJL.CUSTOMTYPE4.getName());
    valueToOutputMap.put(MediaTypePJL.CUSTOMTYPE5.name(), MediaTypePJL.CUSTOMTYPE5.getName());
    valueToOutputMap.put(MediaTypePJL.CUSTOMTYPE6.name(), MediaTypePJL.CUSTOMTYPE6.getName());
    // These keys match value text, not option keywords, so a value that is exactly QTY or COPIES
    // is translated to the string copies.
    valueToOutputMap.put("QTY", "copies");
    valueToOutputMap.put("COPIES", "copies");
  }

  static {
    // Each command word gets its own handler instance. SET, LJOBINFO, ENTER and JOB use
    // PjlOptionValueSetterCommand, while COMMENT goes to PjlCommentCommand, which scans free text
    // for option keywords.
    commandDictionary = new HashMap<String, IPjlCommand>();
    commandDictionary.put("SET", new PjlOptionValueSetterCommand());
    commandDictionary.put("LJOBINFO", new PjlOptionValueSetterCommand());
    commandDictionary.put("ENTER", new PjlOptionValueSetterCommand());
    commandDictionary.put("COMMENT", new PjlCommentCommand());
    commandDictionary.put("JOB", new PjlOptionValueSetterCommand());
  }

  /**
   * All access is through static lookups, so no instance is created.
   */
  private PjlDictionary() {}

  /**
   * Returns null for a command word with no handler, and containsCommandKey can be checked first.
   */
  public static IPjlCommand getCommandHandler(String key) {
    return commandDictionary.get(key);
  }

  /**
   * Returns null for an unknown keyword. PjlCommentCommand calls it only with keys taken from
   * getAllOptionKeys, so there it always finds a parser.
   */
  public static IPjlOptionParser getOptionParser(String key) {
    return propertyAndOptionMap.get(key);
  }

  /**
   * Returns null for keys with no feature name, such as APPLICATION.
   */
  public static String getFeatureName(String key) {
    return pjlToPropertyOrOptionMap.get(key);
  }

  /**
   * Returns the HashMap's key set view, backed by the static map, whose iteration order is not
   * fixed.
   */
  public static Set<String> getAllCommandKeys() {
    return commandDictionary.keySet();
  }

  /**
   * This is the same kind of unordered view. PjlCommentCommand takes the first key in iteration
   * order that the comment text starts with.
   */
  public static Set<String> getAllOptionKeys() {
    return propertyAndOptionMap.keySet();
  }

  /**
   * The boxed result of containsKey is never null.
   */
  public static Boolean containsCommandKey(String key) {
    return commandDictionary.containsKey(key);
  }

  public static Boolean containsOptionKey(String key) {
    return propertyAndOptionMap.containsKey(key);
  }

  /**
   * Returns Object because values mix Boolean for render mode, String for media types and copies,
   * and whatever outputValue returns. It is null when the word has no entry, and PjlCommentCommand
   * then keeps the raw value.
   */
  public static Object getValueOutputName(String key) {
    return valueToOutputMap.get(key);
  }
}
