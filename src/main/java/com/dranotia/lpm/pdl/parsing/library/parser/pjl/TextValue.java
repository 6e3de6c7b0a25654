package com.dranotia.lpm.pdl.parsing.library.parser.pjl;

/**
 * This is used for finding the proper value, when in the statement, it has the option within double quotes " and ex:
 * "PCL6"
 *
 *
 */
public class TextValue implements IPjlOptionParser
{
   /**
    * This method parses the statement to find the word withing double quotes " and returns that word from the
    * statement.
    *
    * @param statement input for processing.
    */
   @Override
   public String findOption(String statement)
   {
      String val = null;
      // Only text starting with a double quote and holding a closing one is accepted; otherwise
      // null is returned. For example, "\"PCL6\" X" gives PCL6.
      if (!statement.isEmpty() && statement.charAt(0) == '"')
      {
         int end = statement.indexOf('"', 1);
         val = end < 0 ? null : statement.substring(1, end);
      }
      return val;
   }
}
