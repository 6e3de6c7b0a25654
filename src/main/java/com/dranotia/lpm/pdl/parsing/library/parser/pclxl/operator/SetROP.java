package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator;

/**
 * There are no members, so raster operation settings are never recorded.
 */
public class SetROP {
  // Let's not support this.
}
