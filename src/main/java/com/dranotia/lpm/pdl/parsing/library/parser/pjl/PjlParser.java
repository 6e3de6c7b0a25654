package com.dranotia.lpm.pdl.parsing.library.parser.pjl;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.LexError;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.PatternKeyConstants;

import java.nio.BufferUnderflowException;
import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class implements the tasks for job level PJL parsing & updating all the relevant information to the lexed
 * data structures.
 *
 *
 */
public class PjlParser
{
   /**
    * Both tags are four bytes long, matching the four-byte header read in parse.
    */
   static final String POSTSCRIPT_TAG = "%!PS";
   static final String PDF_TAG = "%PDF";
   static final String PCL = "pcl";
   static final String PCLXL = "pclxl";
   static final String PS = "postscript";
   static final String PDF = "pdf";
   static final String APPLICATION = "application/";

   /**
    * This method obtains the PJL statements from the buffer using getPJLs() method and then itterates through the PJL
    * statements to set the features using parserData.set() method. The method then reads the mimetype, and sets the OS
    * feature according to that. If mimetype is not obtained than it reads the first few bytes to atleast determine the
    * mimetype of the data stream.
    *
    * @param buffer - Input data used for manipulation.
    *
    * @param parserData - Data structure used to populate all the features.
    */
   public long parse(MappedByteBuffer buffer, ParserData parserData)
   {

      List<String> pjlStatements = new ArrayList<String>();
      // pos is where the PJL header ends. A negative value is recorded as an error, but parsing
      // continues.
      int pos = getPJLs(buffer, pjlStatements);
      if (pos < 0)
         parserData.setErrorMessage(LexError.getErrorCode(LexError.PJLError.PJL_INTERNAL_ERROR), "PJL parsing failed.");

      if (!pjlStatements.isEmpty())
      {
         for (String statement : pjlStatements)
         {
            String[] tokens = statement.split("\\s");
            // Statements are skipped when they have a single token, do not start with @PJL, or
            // name an unknown command.
            if (1 == tokens.length || (!tokens[0].equals("@PJL") || !PjlDictionary.containsCommandKey(tokens[1])))
               continue;
            PjlDictionary.getCommandHandler(tokens[1]).parseOptions(statement, parserData);
         }
      }
      // A command handler may already have set mimeType from the PJL statements.
      String datastream = (String)parserData.get("mimeType");
      if (datastream == null)
      {
         // The caller's buffer position is restored once sniffing finishes.
         int orgPos = buffer.position();

         int runningPos = pos;
         buffer.position(runningPos);
         // A leading 0x01 0x4D byte pair is stepped over before the header is read.
         if (buffer.remaining() >= 2 && buffer.get(runningPos) == (byte)0x01 && buffer.get(runningPos + 1) == (byte)0x4D)
         {
            runningPos += 2;
         }

         buffer.position(runningPos);

         // Stays Unknown unless the four-byte header matches a tag.
         parserData.set("mimeType", "Unknown", true);
         if (buffer.limit() >= 4)
         {
            byte[] dataStream = new byte[4];
            // With fewer than four bytes left, the array keeps its zeros and matches neither tag.
            if (buffer.remaining() >= 4)
            {
               buffer.get(dataStream, 0, 4);
            } else
            {
               parserData.setErrorMessage(LexError.getErrorCode(LexError.PJLError.PJL_INTERNAL_ERROR),
                     "Not enough bytes remaining in the buffer to read the data stream.");
            }
            String header = new String(dataStream, Charset.forName("UTF-8"));
            if (header.equals(PjlParser.POSTSCRIPT_TAG))
               parserData.set("mimeType", "application/postscript", true);
            else if (header.equals(PjlParser.PDF_TAG))
               parserData.set("mimeType", "application/pdf", true);
         }
         buffer.position(orgPos);
      }
      else
      {
         // Lowercased so the switch matches any case. For example, "PCLXL" becomes
         // "application/pclxl". Postscript sets no os.
         datastream = datastream.toLowerCase();
         switch (datastream)
         {
            case PjlParser.PCL:
            case PjlParser.PCLXL:
            case PjlParser.PS:
            case PjlParser.PDF:
               parserData.set("mimeType", PjlParser.APPLICATION + datastream, true);
               if (datastream.equals(PjlParser.PCL) || datastream.equals(PjlParser.PCLXL))
                  parserData.set("os", "Windows", true);
               else if (datastream.equals(PjlParser.PDF))
                  parserData.set("os", "N/A", false);
               break;
            default:
               parserData.set("mimeType", "Unknown", true);
               parserData.set("os", "N/A", false);
               break;
         }
      }
      return pos;
   }

   /**
    * This method Iterates through the buffer to extract all the PJL statements from the buffers, and it stores all the
    * statements into a statement list which is passed. It returns the offset at which the PJL header ends.
    *
    * @param buffer - Input buffer used.
    * @param statements - All the statements obtained are populated into this list.
    */
   private int getPJLs(MappedByteBuffer buffer, List<String> statements)
   {
      // Leading CR and LF bytes are skipped before the UEL check.
      int position = 0;
      while(   position < buffer.limit()
            && (   PatternKeyConstants.LINE_FEED == buffer.get(position)
                || PatternKeyConstants.CARRIAGE_RETURN == buffer.get(position)))
         position++;

      // If fewer than nine bytes remain, no statements are read and the offset after the line
      // breaks is returned.
      byte[] data = new byte[PatternKeyConstants.UEL.length];
      try
      {
         buffer.position(position);
         buffer.get(data, 0, PatternKeyConstants.UEL.length);
      }
      catch(BufferUnderflowException be)
      {
         return position;
      }
      if (Arrays.equals(data, PatternKeyConstants.UEL))
      {
         position = position + PatternKeyConstants.UEL.length;
         byte read;
         boolean exit = false;
         // Each statement ends at CR or LF, and the following run of line breaks is skipped. i is
         // set to k-1 because the loop increments it.
         for (int i = position; i < buffer.limit(); i++)
         {
            read = buffer.get(i);
            if (PatternKeyConstants.LINE_FEED == read
                  || PatternKeyConstants.CARRIAGE_RETURN == read)
            {
               int length = i - position;
               byte[] pjlBytes = new byte[length];

               buffer.position(position);
               buffer.get(pjlBytes,0,length);

               String pjl = new String(pjlBytes, Charset.forName("UTF-8"));

               statements.add(pjl);

               int k;
               for(k = i;    k < buffer.limit()
                     && (   PatternKeyConstants.LINE_FEED == buffer.get(k)
                         || PatternKeyConstants.CARRIAGE_RETURN == buffer.get(k));)
                  k++;

               position=k;
               i = k-1;

               // The data after ENTER LANGUAGE is not PJL, so scanning stops after that statement.
               if (pjl.contains(PatternKeyConstants.ENTER_LANGUAGE))
                  exit = true;

            }
            if (exit)
               break;
         }

         // One less than the offset of the first byte after the last line-break run.
         return position-1;
      }
      // Without a UEL, no statements are collected.
      return position;
   }
}
