/*
 * Handles the brush-source operator by calling setBrushColor on the shared graphics state.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator;

import com.dranotia.lpm.pdl.parsing.library.parser.pclxl.GraphicsState;

public class SetBrushSource {
  private SetBrushSource() {}


  public static void process(GraphicsState graphicsState) {
    graphicsState.setBrushColor();
  }
}
