package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

/**
 * SetPenSource command sets the pen color in the graphics state.
 *
 */
public class SetPenSource {
  private SetPenSource() {}


  /**
   * This is the pen counterpart of SetBrushSource. The shape and Text operators read the pen color
   * it sets.
   */
  public static void process(GraphicsState graphicsState) {
    graphicsState.setPenColor();
  }
}
