package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.RGBColorValue;

public class RoundRectanglePath {
  private RoundRectanglePath() {}

  /**
   * Works the same as RoundRectangle. The pen color is written as the page attribute, and nothing
   * about the path's shape is kept.
   */
  public static void process(GraphicsState graphicsState, ParserData parserData) {
    // Get the pen color, since we must FILL and STROKE with the same color.
    RGBColorValue cv = graphicsState.getPenColor();
    // Set the appropriate output attribute.
    cv.setPenPageAttribute(parserData);
  }
}
