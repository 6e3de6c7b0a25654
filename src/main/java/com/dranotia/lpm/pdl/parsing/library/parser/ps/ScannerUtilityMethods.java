package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.PositionWithLexError;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSIntegerObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSRealObject;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSStringObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

/** 
 * Utility methods for the {@link Scanner}
 * 
 */

public class ScannerUtilityMethods
{

   private ScannerUtilityMethods() { }


   /**  Test to determine if a character represents a character that can encode a byte that forms part of the 
    *  Ctrl-D, Ctrl-T, [Ctrl-], token if TBCP is enabled.
    * 
    * @param c
    * @return
    */
   private static boolean characterIsPartOfTBCP(byte c) {
      if (  (0b00000001 == c) || (0b00000011 == c ) || (0b00000100 == c ) || (0b00000101 == c ) ||
            (0b00010001 == c ) || (0b00010011 == c ) || (0b00010100 == c ) || (0b00011011 == c ) || (0b00011100 == c) ) {
         return true;
      }
      return false;
   }

   /**  In order to check for TBCP tokens in the data, the necessary values from the parser data 
    *   are fetched and returned as a boolean value
    * 
    * @param parserData : Data structure representing parsers state
    * @return
    */
   public static boolean checkTBCP(ParserData parserData) {
      
      Boolean tbcp = ((parserData.get("TBCP") != null) ? Boolean.parseBoolean(parserData.get("TBCP").toString()) : null);
      
      if (null != tbcp && tbcp )
         return true;
      
      return false;
   }

   /** Peek ahead in a buffer to the position indicated, taking into account any TBCP tokens that have been
    *  encountered. If a token is encountered a new position indicator may be returned as well as a byte that
    *  best represents it's content
    * 
    * @param buffer
    * @param isTBCP
    * @param index
    * @param endPage
    * @return
    */
   public static Data peekByteCheckingTBCP(MappedByteBuffer buffer,
         boolean isTBCP, int index, int endPage) {
      
      int position = index; 
      
      byte read = buffer.get(position);
      Data data = new Data();
          
      if (isTBCP && characterIsPartOfTBCP(read)) { 
         if (read == 1) {
            do  {
               read = buffer.get(++position);
            } while ( characterIsPartOfTBCP(read) && (position < ((endPage + 1))) );
            if (!characterIsPartOfTBCP(read) && position < (endPage + 1)) {
               //uncontrol the character as all control character can be represented
               // by uppercase ascii {@ - _} char
               read ^= 0b01000000;
            } 
         }
      }
      data.setData(read);
      data.setPosition(position);
      return data;
   }

   /** Peek ahead in a buffer to the position indicated, taking into account any TBCP tokens that have been
    *  encountered. If a token is encountered a new position indicator may be returned as well as a byte array that
    *  best represents its content.
    * 
    * @param buffer
    * @param isTBCP
    * @param index
    * @param peekAmount
    * @param endPage
    * @return
    */
   public static Data peekByteArrayCheckingTBCP(MappedByteBuffer buffer, 
         boolean isTBCP, int index, int peekAmount, int endPage) {
      
      int position = index;
      
      Data data = new Data();
      byte[] dst;
     
      StringBuilder processedData = new StringBuilder();
      
      if (isTBCP) {
         for (; position < (index + peekAmount); position++) {
            //process incoming string
            byte[] command = new byte[1];
            buffer.position(position);
            buffer.get(command,0,1);
            
            if (characterIsPartOfTBCP(command[0]) ) {
               if (command[0] == 1) {
                  do  {
                     command[0] = buffer.get(++position);
                  } while ( characterIsPartOfTBCP(command[0]) && (position < endPage + 1) );
                  if (!characterIsPartOfTBCP(command[0]) && position < (index + peekAmount + 1)) {
                     //uncontrol the character as all control character can be represented 
                     // by uppercase ascii {@ - _} char
                     command[0] ^= 0b01000000;
                     processedData.append(new String(command, Charset.forName("UTF-8")));
                  } 
               }
            } else {
               processedData.append(new String(command, Charset.forName("UTF-8")));
            }
         } 
           //processedData has size peekAmount, but process data length (peeked
          //from buffer) could be smaller in this case allocate return number of bytes
           dst = processedData.toString().getBytes(Charset.forName("UTF-8"));
         
         } else {
             buffer.position(index);
             dst = new byte[peekAmount];
             buffer.get(dst, 0, peekAmount);  
             position += peekAmount;
         }
      
      data.setDataArray(dst);
      data.setPosition(position);
      
      return data;
   }


   /** Determine whether a string is a valid number, returns a boolean 
    *  indicating if the string contains a valid number
    * 
    * @param stringInQuestion
    * @return
    */
   public static boolean stringIsValidNumber ( String stringInQuestion ) {
      boolean valid = true;
      boolean digitFound = false;

      for (int x=0; x<stringInQuestion.length(); x++) {
         if (('0' <= stringInQuestion.charAt(x)) && ('9' >= stringInQuestion.charAt(x))) {
            digitFound = true;
         } else {     
            // We are only valid for a valid number if the first character is either + or -
            if (0 == x) {
               if (('+' == stringInQuestion.charAt(x)) || ('-' == stringInQuestion.charAt(x))) {
                  continue;
               } else {
                  valid = false;
                  break;
               }
            } else {
               valid = false;
               break;
            }
         }
      }   
      if (!digitFound) {
         valid = false;
      }

      return valid;
   }

   /** Determine whether a string is a valid real number, returns a boolean
    *  indicating if the string contains a valid real number
    * 
    * @param stringInQuestion
    * @return
    */
   public static boolean stringIsValidRealNumber ( String stringInQuestion ) {
      boolean valid = true;
      boolean numberFound = false;
      boolean decimalFound = false;
      boolean exponentFound = false;
      int exponentIndex = 0;

      for (int x=0; x<stringInQuestion.length();x++) {
         if (( '0' <= stringInQuestion.charAt(x)) && ('9' >= stringInQuestion.charAt(x) ) ) {
            numberFound = true;
         } else if (( '+' == stringInQuestion.charAt(x)) || ( '-' == stringInQuestion.charAt(x) ) ) {
            // A sign is only valid as the first character or directly after the exponent
            if ( (0 == x) || ((exponentIndex + 1) == x  && exponentFound) ) {
               continue;
            } else {
               valid = false;
               break;
            }
         } else if ( ('.' == stringInQuestion.charAt(x)) && !decimalFound && !exponentFound) {
            //Only one decimal and one exponent allowed per string AND decimal cannot follow exponent
            decimalFound = true;
         } else if (( ('e' == stringInQuestion.charAt(x)) || ('E' == stringInQuestion.charAt(x)) ) && (0 != x) && (!exponentFound)) {
            //Exponent cannot be the first character and may appear only once
            exponentFound = true;
            exponentIndex = x;
         } else {
            valid = false;
            break;
         }
      }

      //There must be one number for the string to be valid
      if (!numberFound) {
         valid = false;
      }

      return valid;
   }

   /** Determine if a string is a valid radix number as defined in the PLRM,
    *  returns a boolean indicating if the string contains a valid radix
    * 
    * @param stringInQuestion
    * @return
    */
   public static boolean stringIsValidRadixNumber ( String stringInQuestion ) {

      boolean valid = false;

      // The symbol test takes the part from '#' on, and the digit test one digit after it.
      int base = extractRadixBaseIntegerFromToken(stringInQuestion);
      String radixPart = stringInQuestion.substring(Math.max(0, stringInQuestion.indexOf('#')));
      if((0 != base) && (extractRadixSymbolFromToken(radixPart))) {
         valid = true;
         for (char digit : radixPart.substring(1).toCharArray()) {
            valid = valid && isValidRadixNumberInToken(String.valueOf(digit),base);
         }
      }

      return valid;
   }

   /** Convert a string to radix number form
    * 
    * @param stringInQuestion
    * @return
    */
   public static int convertStringToRadixNumber ( String stringInQuestion ) {
      int value = 0;
      String radixTokenCandidate = stringInQuestion.substring(Math.max(0, stringInQuestion.indexOf('#')));
      int base = extractRadixBaseIntegerFromToken(stringInQuestion);
      if ((0 != base) && (extractRadixSymbolFromToken(radixTokenCandidate))) {
         value = extractRadixNumberFromToken(radixTokenCandidate.substring(1),base);
      }

      return value;

   }

   /** Convert 4 byte fixed point number to a double value
    * 
    * @param word
    * @param scale
    * @return
    */
   public static double convert4ByteFixedPointNumberToRealNumber (int word,int scale) {

      double realValue = 0.0;

      // The integer part is rounded down and the low scale bits are an unsigned fraction.
      int integerPart = word >> scale;
      int fractionPart = word & ((1 << scale) - 1);

      realValue = integerPart + (fractionPart / Math.pow(2, scale));

      return realValue;
   }

   /** Convert 2 byte fixed point number to a double value
    * 
    * @param word
    * @param scale
    * @return
    */
   public static double convert2ByteFixedPointNumberToRealNumber (int word, int scale) {

      double realValue = 0.0;

      // The word is sign-extended from 16 bits, then split as in the 4-byte form.
      word = (short) word;
      int shortIntegerPart = word >> scale;
      int fractionPart = word & ((1 << scale) - 1);

      realValue = shortIntegerPart + (fractionPart / Math.pow(2,scale));

      return realValue;

   }

   /** Convert IEEE Single Precision value to real number
    * 
    * @param byteBuffer
    * @return
    */
   public static double convertIEEE754ToRealNumber (int byteBuffer) {

      double realNumber = 0.0;

      int binaryOf32Bit = byteBuffer;
      //Extract sign of the of the real number to be built
      int signOfRealNumber = (0x80000000 & binaryOf32Bit) >>> 31;

      //Extract exponent present inside the hexadecimal value provided.
      int exponentPartOfHexValue = (0x7f800000 & binaryOf32Bit) >> 23;

      //Extract Significand part of 32 bit.
      int significandPartOfHexValue = (0x007fffff & binaryOf32Bit) << 9;

      if (0 == significandPartOfHexValue && (0 == exponentPartOfHexValue)) {         
         if (0x01 == signOfRealNumber) {
            realNumber = -0.0;
         } else {
            realNumber = 0.0;
         }
      } else {
         double significand = 1.0;
         //Base 2 divisor - for algorithm to calculate significand value
         long base2DivisorForSignificand = 2;
         long base2DivisorForMask = 1;

         for(int i=0;i<32;i++) {
            long mask = 0x80000000L / base2DivisorForMask;
            //Significand bit extraction
            int shiftMask = (32 - (i+1));
            double currentValue = (significandPartOfHexValue & mask) >> shiftMask;

            if ( 0 !=  currentValue) {
               currentValue /= base2DivisorForSignificand;
               significand += currentValue;
            }

            base2DivisorForSignificand *= 2;
            base2DivisorForMask *= 2;
         }

         int signLogic = power(-1,signOfRealNumber);

         exponentPartOfHexValue = (exponentPartOfHexValue - 127);

         double base2Exponent = Math.pow(2.0,exponentPartOfHexValue);

         realNumber = signLogic * significand * base2Exponent;
      }
      return realNumber;
   }

   /** Power function. This function mainly use for intermediate calculation
    *  Best use when base or exponent are result of the some calculation
    * but it is not use for conventional (C Language) pow() call.
    * 
    * @param base
    * @param exponent
    * @return
    */
   public static int power(int base, int exponent) {
      int result = 1;
      long pow = base;
      for(int localexpo = exponent; localexpo > 0; localexpo >>= 1) {
         if((localexpo & 1) == 1)
            result *= pow;
         pow *= pow;
      }
      return result;
   }

   /** Determine whether a character is a PS delimiter, returns a boolean
    *  indicating if the character is indeed a delimiter
    * 
    * @param character
    * @return
    */
   public static boolean charIsDelimiter(char character) {
      return ('\u0000' == character) || ('\u0009' == character) || ('\n'   == character) || ('\u000c' == character) || 
            (  13   == character ) || (' '    == character) || ('('    == character) || (')'    == character) || 
            (  '<'  == character ) || ( '>'   == character) || ('['    == character) || (']'    == character) || 
            (  '{'  == character ) || ( '}'   == character) || ('/'    == character) || ('%'    == character);   
      
   }


   /** Determine whether a byte is a PS delimiter, returns a boolean
    *  indicating if the character is indeed a delimiter
    * 
    * @param character
    * @return
    */
   public static boolean byteIsDelimiter(byte character) {

      if ((  0  == character) || (  9   == character) || ( 10   == character) || (12    == character) || 
            ( 13  == character) || ( 32   == character) || ( 40   == character) || (41    == character) || 
            ( 60  == character) || ( 62   == character) || ( 91   == character) || (93    == character) || 
            ( 123 == character) || ( 125  == character) || ( 47   == character) || (37    == character)   ) {
         
         return true;
      } else {
         
          return false; 
       
      }
   }

   /** Determine whether a byte is a PS whitespace character or not
    * 
    * @param character
    * @return
    */
   public static boolean byteIsWhiteSpace(byte character) {
      if (  ( 0  == character)   || ( 9  == character)  || (10  == character)  || ( 12 == character) || 
            ( 13 == character )  || ( 32 == character)   ) {
         return true;
      }
      else {
        return false;
      }
   }


   /**  This function peeks ahead the buffer starting at the position indication to see if there it is
    *   char sequence of white_space delimiters.  The final position is returned
    * 
    * @param buffer
    * @param index
    * @param endPage
    * @param isTBCP
    */
   public static int skipPastWhiteSpace (MappedByteBuffer buffer, int index, int endPage, boolean isTBCP) {
      
      int position = index;
      
      if (0 < (endPage - position)) {
         Data data = peekByteCheckingTBCP(buffer, isTBCP, position, endPage); 
         byte peekChar = data.getData();
         if (isTBCP) 
            position = data.getPosition();
         
         while ( ( byteIsWhiteSpace(peekChar)) &&  (++position <= endPage) ) {
            data = peekByteCheckingTBCP(buffer, isTBCP, position, endPage); 
            peekChar = data.getData();
            if (isTBCP) 
               position =  data.getPosition();
         }         
      }
     return position;
   }
   
   public static boolean isInt(String s)
   {
       for(int i=0; i<s.length(); i++){
            if( i != 0 || s.charAt(i) != '-' || s.length() == 1  ) {
                if(!Character.isDigit( s.charAt(i))){
                    return false; 
                  }   
            }
        }
        return true; 
   }

      /**
       * This static method extracts an integer from the beginning of the value of a string.
       * @param token
       *            -- a string
       *            
       * @return A non-zero integer, or 0 if the string is not serve as the lead-in
       *         to a Radix Number.
       */
      public static int extractRadixBaseIntegerFromToken(String token) {
         String buff;
         int value = 0;
         
         String localToken = token;

         if ( 3 <= localToken.length()) {
            
            char c = localToken.charAt(0);
            
            char c2;
            StringBuilder sb = new StringBuilder();  
            sb.append(c);
            localToken = localToken.substring(1, localToken.length());
            
            c2 = localToken.charAt(0);
            
            if (c2 != '#') {
                 sb.append(c2);
               
            }
            buff = sb.toString();

            if (!buff.isEmpty()) {
               if (isInt(buff)) 
                  value = Integer.parseInt(buff); 
            }
            //Base value could not be greater than or equal to 37 and less than 2 
            // valid value between 2 and 36
            if (value < 2 || value > 36)
               value = 0;

         }
         return value;
      }

      public static boolean extractRadixSymbolFromToken(String token) {

         boolean value=false;

         if (token.length()>0) {
            char c = token.charAt(0);
            if (c == '#')
               value = true;
         }
         return value;
      }

      public static boolean isValidRadixNumberInToken(String token, int base) {
         String validNumericalCharacters = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
         String validNumericalCharactersForThisBase = validNumericalCharacters.substring(0, base);
         return validNumericalCharactersForThisBase.contains(token.toUpperCase());
      }


      public static  int extractRadixNumberFromToken(String token, int base) {
         String validNumericalCharacters = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"; // FIXME : This should be in a class somewhere
         String validNumericalCharactersForThisBase = validNumericalCharacters.substring(0,base);
         int tokenLength = token.length();
         int exponent = 1;
         int radixValue = 0;

         for (int i=tokenLength-1; i>=0; i--) {
            int running =  validNumericalCharactersForThisBase.indexOf(token.toUpperCase().charAt(i));
            radixValue += running * exponent;
            exponent *= base; 
         }
         return radixValue;
      }
   
      /*****************************************************************************
       * 
       * This skips everything from a '%' character to the end of the line.
       * 
       *****************************************************************************
       */
       
      public static PositionWithLexError readComment(MappedByteBuffer buffer, PSObjectsHolder object, int index, int endPage, boolean isTBCP) {
      
          PositionWithLexError error = new PositionWithLexError();
          error.setError(0);
          int position = index;
          
          // Peek at the first character.   
          Data data = peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
          if (isTBCP)
              position = data.getPosition();
          byte fc = data.getData();
          
          
             
          if ((position < endPage) && (0b00100101 == fc  )) {
               boolean endOfCommentFound = false;   
               while (!endOfCommentFound &&  0 < (endPage - position)) {
                 data = peekByteCheckingTBCP(buffer, isTBCP, position, endPage); 
                 if (isTBCP) 
                     position = data.getPosition();
                  byte currentByte = data.getData();
                  position++;
                  if(( 0b00001010 == currentByte ) || (0b00001100 == currentByte)) { // currentByte is a new line or a form feed
                      endOfCommentFound = true;
                  } else if(  0b00001101 == currentByte) {
                     if (position < endPage) {
                      data = peekByteCheckingTBCP(buffer, isTBCP, position + 1, endPage); 
                      if (isTBCP) {
                          position = data.getPosition();
                          position--;
                      }
                     byte nextByte = data.getData();
                         if (0b00001010 == nextByte) {  // This checks for a carriage return/ newline sequence
                             position++;
                         }
                      }
                    endOfCommentFound = true;  // CR by itself is also an end of comment
                  }
               }
               
           }
        error.setPosition(position);
        return error;
      }
      
      
      /*****************************************************************************
       * 
       * This adds everything between two parenthesis to the token string.  An opening parenthesis is marked by adding one to the 
       *  "parenthesis counter" it is decremented when a closing parenthesis is encountered.  If the count is zero when 
       *  the closing parenthesis has been read, the data between the parentheses is stored as a literal string object.
       *  
       *****************************************************************************
       */

      public static PositionWithLexError readLiteralTextData(MappedByteBuffer buffer, PSObjectsHolder object, int index, int endPage, boolean isTBCP) {
    
         StringBuilder buf = new StringBuilder();   
         PositionWithLexError error = new PositionWithLexError();
        error.setError(0);
         int parenthesesCounter = 0;
         int position = index;

         Data data = peekByteCheckingTBCP(buffer, isTBCP, position, endPage); 
         if (isTBCP) {
             position = data.getPosition();
         }
         byte fc = data.getData();
         
         position++;
         
         if(position <= endPage) {
             if( 0b00101000 == fc ) { //the first character is an open parenthesis
                 parenthesesCounter++;
                 while ((0 != parenthesesCounter) && (0 < (endPage - position))) {
                     data = peekByteCheckingTBCP(buffer, isTBCP, position, endPage); 
                     if (isTBCP) {
                         position = data.getPosition();
                     }
                    byte currentByte = data.getData();
                    position++;
                    if (position <= endPage) {
                        if( 0b01011100 == currentByte ) {   // currentByte is a backslash
                          data = peekByteCheckingTBCP(buffer, isTBCP, position, endPage); 
                          if (isTBCP) {
                              position = data.getPosition();
                          }
                          byte escapedByte = data.getData();
                          position++;
                          
                          if (position <= endPage) {
                          switch (escapedByte) {
                          case 0b01101110:
                              buf.append('\n');
                              break;
                          case 0b01110010:
                              buf.append('\r');
                              break;
                          case 0b01110100:   
                              buf.append('\t');   
                              break;
                          case 0b01100010:
                              buf.append('\b');  
                              break;
                          case 0b01100110:
                              buf.append('\f');  
                              break;
                          case 0b01011100:
                              buf.append("\\");
                              break;
                          case 0b00101000:  
                              buf.append("(");   
                              break;
                          case 0b00101001:
                              buf.append(")");  
                              break;
                          case  0b00001101:
                              data = peekByteCheckingTBCP(buffer, isTBCP, position + 1, endPage); 
                              if (isTBCP) {
                                  position = data.getPosition();
                                  position--;
                                  
                              }
                              byte b = data.getData();
                              if (position <= endPage) {
                                  if (0b00001010 == b) { // nextByte is a newline
                                      position++;
                                  }else { 
                                      //don't add anything to the string; ignore the CR if the next char is not NL
                                  }
                              }
                              break;
                             default:

                                  break;

                          }
                          
                          if ( 0b00110000 <= escapedByte && 0b00110111 >= escapedByte) {//Next byte is a digit between 0 and 7
                            StringBuilder octalString =  new StringBuilder("");
                            int numChars = 1;
                            octalString =  octalString.append(new String(new byte[] {escapedByte},Charset.forName("UTF-8")));
                            for (int x=0; x<2; x++) {
                                // position is already on the byte after the first digit.
                                data = peekByteCheckingTBCP(buffer, isTBCP, position, endPage); 
                               byte b = data.getData();
                               
                               if (position <= buffer.limit() && (0b00110000 <= b && 0b00110111 >= b)) {  
                                               
                                   String c = new String(new byte[] {b},Charset.forName("UTF-8"));
                                   octalString = octalString.append(c);
                                   position = data.getPosition() + 1;
                                   numChars++;
                               }else {
                                   break;
                               }
                           } // end for
                            int convertedNumber = 0;
                            for(int x = 0; x < numChars; x++ ) {
                                char numberAsCharacter =  octalString.charAt(numChars-x-1);
                                double base = 8; 
                                convertedNumber += (Character.getNumericValue(numberAsCharacter) * (int)Math.pow(base,x));

                            }
                            buf.append((char) convertedNumber);
                          }
                          }                                               
                        } else {   // The byte is not a backslash 
                            if( 0b00101000 == currentByte) { // currentByte is an open bracket
                                parenthesesCounter++;
                                buf.append(new String(new byte [] {currentByte},Charset.forName("UTF-8")));
                            } else if( 0b00101001 == currentByte ) { // currentByte is a closing bracket
                               if(--parenthesesCounter > 0) {
                                   buf.append(new String(new byte [] {currentByte},Charset.forName("UTF-8")));
                               }
                            } else {
                                // One byte is one character, so bytes of 128 and above keep their value.
                                buf.append(new String(new byte [] {currentByte},Charset.forName("ISO-8859-1")));
                            }
                        }
                    }
                 }
             }
             if( parenthesesCounter == 0 ) {
                 PSObjects psobjects = new PSStringObject(buf.toString(),buf.toString().length());
                 psobjects.setAttribute(PSObjects.PSObjectAttribute.LITERAL);  
                 object.setPsobjects(psobjects);
             }
         }
         error.setPosition(position);
         return error;
   }

      
      /*****************************************************************************
       * 
       * This adds everything between a '<' and '>' character to a object.  If the token is just <,  it is ignored.  
       * 
       *****************************************************************************
       */
   static public PositionWithLexError readHexData(MappedByteBuffer buffer, PSObjectsHolder object, int index, int pageEnd, boolean isTBCP) {
    
      PositionWithLexError error = new PositionWithLexError();
      error.setError(0);
      int position = index;
      StringBuilder buf = new StringBuilder();
      
      Data data = peekByteCheckingTBCP(buffer, isTBCP, position, pageEnd);
      
      if (isTBCP)
          position = data.getPosition();
      byte fc = data.getData();
      
      position++;
      
         if( position < pageEnd) {
                 if( 0b00111100 == fc ) { // the first character is an open angle bracket
                     data = peekByteCheckingTBCP(buffer, isTBCP, position, pageEnd); 
                     if (isTBCP) {
                         position = data.getPosition();
                     }
                     
                     byte currentByte = data.getData();
 
                     position++;
                     
                     if (position <= pageEnd) {
                         while ((0b00111110 != currentByte) && (0 < (pageEnd - position))) {
                             if(( 0b00110000 <= currentByte && 0b00111001 >= currentByte) 
                                  || ( 0b01100001 <= currentByte && 0b01100110 >= currentByte )   
                                  ||( 0b01000001 <= currentByte && 0b01000110 >= currentByte )) {
                            
                                 String charToAppend = new String(new byte [] {currentByte},Charset.forName("UTF-8"));
                                 buf.append(charToAppend);
                             } else if(!byteIsWhiteSpace( currentByte ) ) {
                                 break;  // this is not necesarrily an error
                             }
                              data = peekByteCheckingTBCP(buffer, isTBCP, position, pageEnd);
                              if (isTBCP) {
                                  position = data.getPosition();
                              }
                              currentByte = data.getData();
                              
                              position++;
                         }
                         if (0b00111110 == currentByte) {
                             PSObjects psobjects = new PSStringObject(buf.toString(),buf.toString().length());
                             psobjects.setAttribute(PSObjects.PSObjectAttribute.LITERAL);          
                             object.setPsobjects(psobjects);
                         }
                     }
                                                                                                                                
                 }
         }
         error.setPosition(position);
         return error;
   }
   
   
    /*****************************************************************************
    * 
    * This adds everything between '<~' and '~>' character to a object.  If the token is just <~,  it is ignored. 
    * 
    *****************************************************************************
    */
     static public PositionWithLexError readAscii85Data(MappedByteBuffer buffer, PSObjectsHolder object, int index, int pageEnd, boolean isTBCP) {
              
       StringBuilder buf = new StringBuilder();
       PositionWithLexError error = new PositionWithLexError();
       error.setError(0);
       int  position = index;
       
       if (position < pageEnd) {
               if (2 <= (pageEnd - position)) {
   
                   Data data =  peekByteArrayCheckingTBCP(buffer, isTBCP, position, 2, pageEnd); 
                   position = data.getPosition();
                   byte[] command = data.getDataArray();
                   
                   if( (0b00111100   == command[0]) && ( 0b01111110  == command[1] )) {              
                       data = peekByteCheckingTBCP(buffer, isTBCP, position, pageEnd); 
                       if (isTBCP) {
                           position = data.getPosition();
                       }
                       byte currentByte = data.getData(); 


                       position++;
   
                       boolean endFound = false;
                       
                       while (0 < (pageEnd - position) && !endFound) {
                           if(( 0b00100001 <= currentByte ) &&  ( currentByte <= 0b01110101) || ( currentByte == 0b01111010 )){
                               // '!' through 'u', or 'z'
                            
                            String charToAppend = new String(new byte [] {currentByte},Charset.forName("UTF-8"));
                            buf.append(charToAppend);
                           } else if( 0b01111110 ==  currentByte ) { //currentByte is ~
                            data = peekByteCheckingTBCP(buffer, isTBCP, position, pageEnd); 
                               if (isTBCP)
                                   position = data.getPosition();
                               
                            byte nextByte = data.getData();
  
                            if( 0b00111110 == nextByte) { //next byte is >
                                position++;
                                endFound = true;
                            } else {
                                //we have an error; it wasn't really ascii 85, so just return
                            }
                            break;
                           } else if (!byteIsWhiteSpace(currentByte) ) {
                            break;  // this is not necesarrily an error
                           } 
                           data = peekByteCheckingTBCP(buffer, isTBCP, position, pageEnd);
                           if (isTBCP) {
                               position = data.getPosition();
                           }
                           currentByte = data.getData();
                           position++;
                       }
                       if (endFound) {
                           PSObjects psobjects = new PSStringObject(buf.toString(),buf.toString().length());
                           psobjects.setAttribute(PSObjects.PSObjectAttribute.LITERAL);  
                           object.setPsobjects(psobjects);
                       }
                   }
               }
       }
       error.setPosition(position);
      return error;
  }
   
   
   
    /*****************************************************************************
    * 
    * This adds everything until the next delimiter to an object.  It does a check to see if it is a number and sets the object 
    *    type accordingly (could be an integer or real number).                                      
    * 
    *****************************************************************************
    */
   
   static public PositionWithLexError readNameOrNumber(MappedByteBuffer buffer, PSObjectsHolder  object, int index, int endPage, boolean isTBCP) {
      
      StringBuilder temptokenInQuestion = new StringBuilder();
      String tokenInQuestion;
      int position =  index;
      
      PositionWithLexError error = readRegularToken(buffer, temptokenInQuestion, position,  endPage, isTBCP);
      if (error.getError() == 0)  {
         position = (position < error.getPosition() ? error.getPosition() : position);
      }
      
      tokenInQuestion = temptokenInQuestion.toString();
      
       boolean isValidInteger = false;
      int convertedInt = 0;
      
      if( stringIsValidNumber ( tokenInQuestion )){
          try {
           convertedInt = Integer. parseInt(tokenInQuestion);
           isValidInteger = true;
          }catch(NumberFormatException e) {
              isValidInteger = false;
              e.printStackTrace();
          }
      }
      
      if (position <= endPage) {
          if (isValidInteger) {
              if (convertedInt ==  Integer.MAX_VALUE || convertedInt == Integer.MIN_VALUE) {
                  double convertedDouble = Double.valueOf(tokenInQuestion);
                  PSObjects psobjects = new PSRealObject(convertedDouble);
                  object.setPsobjects(psobjects);
                  
              }else {
                  //If the string is valid integer value then create integer object.
                  PSObjects psobjects = new PSIntegerObject(convertedInt);
                  object.setPsobjects(psobjects);
              }
          }else if ( stringIsValidRealNumber ( tokenInQuestion )) {
              double convertedDouble = Double.parseDouble(tokenInQuestion);
              PSObjects psobjects = new PSRealObject(convertedDouble); 
              object.setPsobjects(psobjects);
          }else if ( stringIsValidRadixNumber ( tokenInQuestion )) {
              int radixNumber = convertStringToRadixNumber ( tokenInQuestion );
              PSObjects psobjects = new PSIntegerObject(radixNumber); 
              object.setPsobjects(psobjects);
          }
          else {
              PSObjects psobjects = new PSNameObject(tokenInQuestion);
              psobjects.setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE );
              object.setPsobjects(psobjects); 
          }
      }
      error.setPosition(position);
      
      return error;
  
      
   }
   
   
   /*****************************************************************************
    * 
    * This returns the next run of non delimiters in the buffer.  It skips a single whitespace at the end of the token. 
    * 
    *****************************************************************************
    */

   public static PositionWithLexError readRegularToken(MappedByteBuffer buffer, StringBuilder tokenString, int index, int endPage, boolean isTBCP) { 
       
       PositionWithLexError error = new PositionWithLexError();
       error.setError(0);
         
       StringBuilder returnString = new StringBuilder();
       int position = index;
       boolean endOfTokenFound = false;
       
       Data data = peekByteCheckingTBCP(buffer, isTBCP, position, endPage); 
       
       if (isTBCP) {
           position = data.getPosition();
       }
       byte fb = data.getData();
       position++;
       
       if (position <= endPage ) {
           //appending first byte; this byte was read earlier 
           returnString.append(new String( new byte [] {fb} ,Charset.forName("UTF-8")));
           
           while (!endOfTokenFound &&  0 < (endPage - position)) {
               data = peekByteCheckingTBCP(buffer, isTBCP, position, endPage);
               
               if (isTBCP) {
                   position = data.getPosition();
               }
               
               byte peekByte = data.getData();
               String peekChar = new String( new byte [] {peekByte} ,Charset.forName("UTF-8"));
                 
               if (byteIsDelimiter(peekByte)) {
                  endOfTokenFound = true;
               } else {
                   position++;
                   returnString.append(peekChar);
               }
           }
           
           data = peekByteCheckingTBCP(buffer, isTBCP, position, endPage); 
           
           if (isTBCP) {
               position = data.getPosition();
           }
           
           byte peekByte = data.getData();
           
           if(position < endPage && byteIsWhiteSpace(peekByte)){
                  
               position++;
               if (0b00001101 == peekByte) {
                     data = peekByteCheckingTBCP(buffer, isTBCP, position, endPage); 
                   
                       if (isTBCP) {
                           position = data.getPosition();
                       }
                       peekByte = data.getData();
                       if (0b00001010 == peekByte) {
                           position++;        
                       }
               } 
           }
           tokenString.append(returnString);
       }
       error.setPosition(position);
       return error;  
   }
   
   
   /*****************************************************************************
    * 
    * This adds everything until the next delimiter to an object with a type on immediately evaluated name.  It also ignores a 
    *   single delimiter.
    * 
    *****************************************************************************
    */
   
   static public PositionWithLexError readImmediatelyEvaluatedName(MappedByteBuffer buffer, PSObjectsHolder object, int index, int endPage, boolean isTBCP) {
      
      PositionWithLexError error = new PositionWithLexError();
      error.setError(0);
      StringBuilder temptokenString = new StringBuilder();
      int position = index;

      if ( 3 <=  endPage - position ) {
        
         Data data = peekByteCheckingTBCP(buffer, isTBCP, position, endPage); 
         
         if (isTBCP) {
             position = data.getPosition(); 
         }
         byte fc = data.getData();
         position++;
         

         data = peekByteCheckingTBCP(buffer, isTBCP, position, endPage); 
         if (isTBCP) {
             position = data.getPosition(); 
         }
         byte sc = data.getData();
         position++;
          
         if ((0b00101111 == fc) && ( 0b00101111 == sc )) {
             error = readRegularToken(buffer, temptokenString, position, endPage, isTBCP);
             if (0 ==  error.getError()) { 
                 position = (position < error.getPosition() ? error.getPosition() : position);
                 PSObjects psobjects = new PSNameObject(temptokenString.toString());
                 object.setPsobjects(psobjects); 
             }       
         }  
      }    
      error.setPosition(position);
      return error;      
   }
   
   
  /*****************************************************************************
   *  
   * This adds everything until the next delimiter to an object with a type on LITERAL name.
   * 
   *****************************************************************************
   */
   
   static public PositionWithLexError readLiteralName(MappedByteBuffer buffer, PSObjectsHolder object, int index, int endPage, boolean isTBCP) {
      
      PositionWithLexError error = new PositionWithLexError();
      error.setError(0);
      StringBuilder temptokenString = new StringBuilder();
      int position = index;
      
      
      if ( 2 <=  endPage - position ) {
       
      Data data = peekByteCheckingTBCP(buffer, isTBCP, position, endPage); 
      if (isTBCP) {
          position = data.getPosition();
      }
      byte fc = data.getData();
      position++;
      
      
      data = peekByteCheckingTBCP(buffer, isTBCP, position, endPage); 
      if (isTBCP) {
          position =  data.getPosition();
      }
      byte sc = data.getData();
          
      if ((0b00101111 == fc) && ( 0b00101111 != sc ) && (!byteIsWhiteSpace(sc))) {
         
              error = readRegularToken(buffer, temptokenString, position, endPage, isTBCP);
            if (error.getError() == 0)  { 
               PSObjects psobjects = new PSNameObject(temptokenString.toString());
               psobjects.setAttribute(PSObjects.PSObjectAttribute.LITERAL);
               object.setPsobjects(psobjects); 
               position = (position < error.getPosition() ? error.getPosition() : position);
            }
         
      }
     
      }
      error.setPosition(position);
      return error;
    
   }

   /**
    * This function indicates whether the byte introduces a binary encoded token
    * @param b
    * @return
    */
public static boolean byteIndicatesBinaryEncoding(byte b) {
    boolean isBinaryEncodedType = ((b >= -128) && (b <= -97));
    return isBinaryEncodedType;
}
   
   
}
