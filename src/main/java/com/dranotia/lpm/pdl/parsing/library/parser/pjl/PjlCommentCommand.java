package com.dranotia.lpm.pdl.parsing.library.parser.pjl;

import com.dranotia.lpm.parsing.library.parser.constants.OptionKeyConstants;
import com.dranotia.lpm.parsing.library.parser.constants.PrintOptionModificationType;
import com.dranotia.lpm.parsing.library.parser.constants.PropertyKeyConstants;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.PrintOption;

/**
 * Since this command type is not predictable, this class scans the string of the command and
 * matches against the features that user interested in and grabs the corresponding values.
 */


public class PjlCommentCommand implements IPjlCommand {

  @Override
  public void parseOptions(String statement, ParserData parserData) {
    final String comment = "COMMENT";
    final String intRegex = "\\d+";
    // This drops "COMMENT" and the one character after it, so 'COMMENT "X"' leaves '"X"'. A
    // comment with no text leaves an empty string, which matches no option.
    int ind = statement.indexOf(comment);
    String temp = statement.substring(Math.min(statement.length(), ind + comment.length() + 1));
    String commentStr = temp;
    // Quotes are stripped only when the text both starts and ends with one.
    if (!temp.isEmpty() && temp.charAt(0) == '"' && temp.charAt(temp.length() - 1) == '"') {
      commentStr = new TextValue().findOption(temp);
    }
    String option;
    if (null != (option = doesItStartWithTheOptionsWeAreInterestedIn(commentStr))) {
      // The option's parser is given the value after '=', so LFOLD=BIFOLD gives BIFOLD.
      String value = PjlDictionary.getOptionParser(option).findOption(new DelimiterEqualValue().findOption(commentStr));
      if (null != value) {
        // Properties are stored as they are, while options are wrapped with modification disabled.
        // Features in neither set are dropped.
        if(PropertyKeyConstants.containsKey(PjlDictionary.getFeatureName(option)))
        {
          parserData.set(
        		  PjlDictionary.getFeatureName(option),
			          PjlDictionary.getValueOutputName(value) != null ? PjlDictionary.getValueOutputName(value) : value, true);
        }else if (OptionKeyConstants.containsKey(PjlDictionary.getFeatureName(option))){
        	
        	// A mapped value wins. Otherwise all-digit text becomes an Integer, so "3" becomes 3,
        	// and digits beyond the int range throw NumberFormatException.
        	parserData.set(new PrintOption(PjlDictionary.getFeatureName(option),
			          PjlDictionary.getValueOutputName(value) != null ? PjlDictionary.getValueOutputName(value) : value.matches(intRegex)? Integer.parseInt(value):value,
				            PrintOptionModificationType.DISABLED), true);
        	
        }
      }
    }
  }


  /**
   * Uses a plain prefix test, so "NAMEX" matches NAME. Returns null for null input or when no key
   * matches.
   */
  private String doesItStartWithTheOptionsWeAreInterestedIn(String statement) {
    if (statement == null) {
      return null;
    }
    for (String string : PjlDictionary.getAllOptionKeys()) {
      if (statement.startsWith(string)) {
        return string.trim();
      }
    }
    return null;
  }

}
