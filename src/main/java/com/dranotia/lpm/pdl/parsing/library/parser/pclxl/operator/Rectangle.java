package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.RGBColorValue;

public class Rectangle {
  private Rectangle() {}

  /**
   * Only the pen color is recorded here. The rectangle's geometry and the brush color are not
   * read, so the page attribute comes from the pen alone.
   */
  public static void process(GraphicsState graphicsState, ParserData parserData) {
    // Get the pen color, since we must FILL and STROKE with the same color.
    RGBColorValue cv = graphicsState.getPenColor();
    // Set the appropriate output attribute.
    cv.setPenPageAttribute(parserData);
  }
}
