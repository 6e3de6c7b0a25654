/*
 * Immutable row of the LSPPaperSources table: an id string checked for equality and an input name
 * checked by suffix in getPaperSource, together with the PaperSource returned when either matches.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl;

import com.dranotia.lpm.parsing.library.parser.constants.PaperSource;

public class LSPPaperSourceByValue {
  private final String paperSourceId;
  private final String inputPaperSourceName;
  private final PaperSource outputPaperSource;

  public LSPPaperSourceByValue(String paperSourceId, String inputPaperSourceName, PaperSource outputPaperSource) {
    super();
    this.paperSourceId = paperSourceId;
    this.inputPaperSourceName = inputPaperSourceName;
    this.outputPaperSource = outputPaperSource;
  }

  public String getPaperSourceId() {
    return paperSourceId;
  }

  public String getInputPaperSourceName() {
    return inputPaperSourceName;
  }

  public PaperSource getOutputPaperSource() {
    return outputPaperSource;
  }

}
