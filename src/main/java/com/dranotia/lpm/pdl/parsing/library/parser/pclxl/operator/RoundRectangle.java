package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.RGBColorValue;

public class RoundRectangle {
  private RoundRectangle() {}

  /**
   * Works the same as Rectangle. Only the current pen color reaches the page attributes, and the
   * corner radii are ignored.
   */
  public static void process(GraphicsState graphicsState, ParserData parserData) {
    // Get the pen color, since we must FILL and STROKE with the same color.
    RGBColorValue cv = graphicsState.getPenColor();
    // Set the appropriate output attribute.
    cv.setPenPageAttribute(parserData);
  }
}
