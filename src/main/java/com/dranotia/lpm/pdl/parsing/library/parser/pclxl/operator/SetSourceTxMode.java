/*
 * Has only a private constructor and no methods, so it processes nothing.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator;

public class SetSourceTxMode {
  private SetSourceTxMode() {}

}
