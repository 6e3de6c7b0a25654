package com.dranotia.lpm.pdl.parsing.library.parser.pcl;

import java.nio.MappedByteBuffer;

public class PCL5Text {

  private PCL5Text() {
    super();
  }

  /**
   * This method will shift the location to next command location. Text data will not be processed.
   */
  public static int traverseToTheNextCommandLocation(MappedByteBuffer data, int startLocation) {

    int start = startLocation;

    byte next = data.get(start);
    // skip all characters until find any of the line
    // feed/form feed/carriage return/escape characters.
    while (!(next == 27 || next == 10 || next == 12 || next == 13)) {
      start += 1;
      if (start >= data.limit())
        break;
      next = data.get(start);
    }

    return start;
  }

  public static void process(GraphicsState gs) {
    // Intentionally does nothing
  }

}
