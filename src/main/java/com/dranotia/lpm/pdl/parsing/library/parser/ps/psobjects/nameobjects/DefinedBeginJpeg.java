/*
 * Handles beginjpeg by marking the page Color and skipping the JPEG bytes that follow. The skip
 * searches byte by byte for the ASCII text " endjpeg", bounded by endPage. It returns the index
 * just after that text, or endPage when the text is not found. The execution environment is not
 * used.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.nameobjects;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.ExecutionEnvironment;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;
import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.postscriptobjecttypes.PSNameObject;

import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;

public class DefinedBeginJpeg extends PSNameObject {

  private final String nameOfObject;
  private byte[] endOfImageDataKey;
  private int endOfImageDataKeyLength;

  public DefinedBeginJpeg() {
    setType(PSObjects.PSObjectTypes.NAME_TYPE);
    setAttribute(PSObjects.PSObjectAttribute.EXECUTABLE);
    nameOfObject = "beginjpeg";
    endOfImageDataKey = null;
    endOfImageDataKeyLength = 0;
  }

  @Override
  public String getObjectName() {
    return nameOfObject;
  }

  @Override
  public PSObjects doClone() {
    PSObjects psObj = new DefinedBeginJpeg();
    psObj.setAttribute(this.getAttribute());
    return psObj;
  }

  @Override
  public int execute(ExecutionEnvironment environment, ParserData parserData,
                     MappedByteBuffer buffer, int index, int endPage) {
    int position = index;
    // JPEG data is not inspected, so every page with such an image is treated as Color.
    setColorOrMonoOnCurrentPage(parserData);
    position = cutImageOutOfTheBuffer(buffer, position, endPage);
    return position;
  }

  private void setColorOrMonoOnCurrentPage(ParserData parserData) {
    parserData.getPageInfo().setPageColorMode("Color");
  }

  private int cutImageOutOfTheBuffer(MappedByteBuffer buffer, int index, int endPage) {
    assignEndOfImageDataHexBytes();

    boolean moreBitmapData = true;
    int position = index;
    String endOfImage = new String(endOfImageDataKey,
        Charset.forName("UTF-8"));
    byte[] endImageCommand = new byte[endOfImageDataKeyLength];

    while (moreBitmapData) {
      buffer.position(position);
      // The read is capped at the remaining bytes so that a short tail does not throw.
      buffer.get(endImageCommand, 0, Math.min(endOfImageDataKeyLength, buffer.remaining()));
      String str = new String(endImageCommand, Charset.forName("UTF-8"));

      // This check makes the search fail once fewer than eight bytes remain before endPage; for
      // example, with endPage 60 the last start tried is 52.
      if (endOfImageDataKeyLength > (endPage - position)) {
        position = endPage;
        moreBitmapData = false;
      } else if (!str.equals(endOfImage)) {
        ++position;
      } else {
        // A match starting at 30 returns 38, the byte after the final g.
        position += endOfImageDataKeyLength;
        moreBitmapData = false;
      }
    }
    return position;
  }

  private void assignEndOfImageDataHexBytes() {
    if (null != endOfImageDataKey) {
      endOfImageDataKey = new byte[0];
    }

    // the sequence of ASCII characters is " endjpeg"
    byte[] endOfBitmapData = {0x20, 0x65, 0x6e, 0x64, 0x6a, 0x70, 0x65, 0x67};
    // Rebuilt on every scan, so a cloned instance needs no copy of it.
    endOfImageDataKey = endOfBitmapData;
    endOfImageDataKeyLength = endOfBitmapData.length;
  }
}
