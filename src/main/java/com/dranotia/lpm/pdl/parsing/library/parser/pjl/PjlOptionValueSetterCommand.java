/*
 * Splits a PJL statement at each '=' in turn, matches the text before it to a known option key,
 * and asks that option's parser for the value after it. A recognized pair is stored as a property
 * or a PrintOption, depending on which key set holds its feature name. The loop then skips past
 * the value to the next '=', and it stops at the first unknown option or unparsable value, keeping
 * the pairs already stored.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pjl;

import com.dranotia.lpm.parsing.library.parser.constants.OptionKeyConstants;
import com.dranotia.lpm.parsing.library.parser.constants.PrintOptionModificationType;
import com.dranotia.lpm.parsing.library.parser.constants.PropertyKeyConstants;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserUtilities;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.PrintOption;

import java.util.Arrays;
import java.util.List;

/**
 * Handles PJL statements of the form OPTION=VALUE (possibly several in one statement) and stores the
 * recognized options and values in the parser data.
 */
public class PjlOptionValueSetterCommand implements IPjlCommand
{
   /**
    * Sentinel compared with indexOf results, which are -1 when '=' is absent.
    */
   static short indexOutOfBound = -1;

   @Override
   public void parseOptions(String statement, ParserData parserData)
   {
      String intRegex = "\\d+";
      int ind = statement.indexOf('=');
      String subStr = statement;
      // A statement with no '=' sets nothing.
      if (indexOutOfBound != ind)
      {
         int beginIndex = 0;
         int index = ind;
         do
         {
            // On the first pass this includes any words before the option name, which is why the
            // option is found by token rather than by equality.
            String lhStr = subStr.substring(beginIndex, index).trim();
            index = index + 1;
            String rhStr = subStr.substring(index).trim();
            String option;
            // Stop when the left-hand side holds no known option.
            if (null == (option = doesItHaveAnyOption(lhStr)))
               return;
            String value = PjlDictionary.getOptionParser(option).findOption(rhStr);
            if (null == value)
               return;
            if (PropertyKeyConstants.containsKey(PjlDictionary.getFeatureName(option)))
            {
               parserData.set(PjlDictionary.getFeatureName(option), (PjlDictionary.getValueOutputName(value) != null ? PjlDictionary.getValueOutputName(value) : value), true);
            }
            else if (OptionKeyConstants.containsKey(PjlDictionary.getFeatureName(option)))
            {
               // When no output name exists, a digit-only value is stored as an Integer; the
               // modification type comes from ParserUtilities for this feature and the raw value.
               parserData.set(
                     new PrintOption(PjlDictionary.getFeatureName(option)
                     // map the PJL value to its output name when one is defined
                           , (PjlDictionary.getValueOutputName(value) != null ? PjlDictionary.getValueOutputName(value) : (value.matches(intRegex) ? Integer.parseInt(value) : value)),
                           ParserUtilities.isOptionModifiable(PjlDictionary.getFeatureName(option), value) ? PrintOptionModificationType.SIMPLE : PrintOptionModificationType.DISABLED),
                     true);
            }
            // Example: value "2" with rhStr "2 X=Y" gives subStr "X=Y" and index 1, so the next
            // pair is read; the +1 skips one separator character after the value.
            if (rhStr.length() > value.length())
            {
               beginIndex = 0;
               subStr = rhStr.substring(value.length() + 1);
               index = subStr.indexOf('=');
            }
            else
               return;
         }
         while (indexOutOfBound != index);
      }
   }

   private String doesItHaveAnyOption(String statement)
   {
      // Splitting on single whitespace characters means a key must match a whole token exactly.
      List<String> tokenList = Arrays.asList(statement.split("\\s"));
      // The first key, in the order getAllOptionKeys gives, that appears as a token wins.
      for (String string : PjlDictionary.getAllOptionKeys())
      {
         if (tokenList.contains(string))
            return string.trim();
      }
      return null;
   }

}
