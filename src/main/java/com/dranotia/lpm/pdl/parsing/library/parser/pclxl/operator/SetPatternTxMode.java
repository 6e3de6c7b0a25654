package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator;

/**
 * There is no process method, so this operator records nothing.
 */
public class SetPatternTxMode {
  // Let's not support this.
}
