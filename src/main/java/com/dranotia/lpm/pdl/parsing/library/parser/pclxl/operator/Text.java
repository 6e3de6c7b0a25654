/*
 * Reads the graphics state's current pen color and passes it back to addTextPenColor, which
 * records the color used for text.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.RGBColorValue;

public class Text {
  private Text() {}

  public static void process(GraphicsState graphicsState) {
    RGBColorValue cv = graphicsState.getPenColor();
    graphicsState.addTextPenColor(cv);
  }
}
