/*
 * Maps a paper source, given by a name suffix or a numeric id string, to a PaperSource constant
 * from a fixed, ordered table, falling back to UNKNOWN.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl;

import com.dranotia.lpm.parsing.library.parser.constants.PaperSource;

public class LSPPaperSources {
  private static final LSPPaperSourceByValue[] PAPER_SOURCES =
      {new LSPPaperSourceByValue("3", "Manual Envelope", PaperSource.MANUALENVELOPE),
          new LSPPaperSourceByValue("2", "Manual Paper", PaperSource.MANUALPAPER),
          new LSPPaperSourceByValue("8", "MP Feeder", PaperSource.MPFEEDER),
          new LSPPaperSourceByValue("6", "Envelope Feeder", PaperSource.ENVELOPEFEEDER),
          new LSPPaperSourceByValue("1", "Tray 1", PaperSource.TRAY1), new LSPPaperSourceByValue("4", "Tray 2", PaperSource.TRAY2),
          new LSPPaperSourceByValue("5", "Tray 3", PaperSource.TRAY3), new LSPPaperSourceByValue("20", "Tray 4", PaperSource.TRAY4),
          new LSPPaperSourceByValue("21", "Tray 5", PaperSource.TRAY5),
          new LSPPaperSourceByValue("7", "Printer Settings", PaperSource.PRINTER),};

  private LSPPaperSources() {
    super();
  }

  /**
   * Tests each row's name suffix, then its id, and returns on the first hit, so order settles
   * overlaps. "4" gives TRAY2 because the Tray 2 row has id "4" and comes before the Tray 4 row,
   * "Tray 4" gives TRAY4, and "Feeder" gives MPFEEDER.
   */
  public static PaperSource getPaperSource(String value) {
    for (LSPPaperSourceByValue mt : PAPER_SOURCES) {
      if (mt.getInputPaperSourceName().endsWith(value)) {
        return mt.getOutputPaperSource();
      }
      if (mt.getPaperSourceId().equals(value)) {
        return mt.getOutputPaperSource();
      }
    }
    return PaperSource.UNKNOWN;
  }
}
