/*
 * Translates a media size, given as a name or a numeric id string, into a MediaSize constant by
 * scanning a fixed table in order; values that match no row become CUSTOM.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl;

import static com.dranotia.lpm.parsing.library.parser.constants.MediaSize.*;

import com.dranotia.lpm.parsing.library.parser.constants.MediaSize;

public class LSPMediaSizes {

  /**
   * The first matching row wins. Several rows share one output: "12" and "45" both give JIS B5,
   * "13" and "25" both give ISO A5, and "101" maps to CUSTOM directly.
   */
  private static final LSPMediaSizeByValue[] MEDIA_SIZES =
      {new LSPMediaSizeByValue("", "Universal", NPAPAPER_UNIVERSAL), new LSPMediaSizeByValue("1", "EXEC", NPAPAPER_EXEC),
          new LSPMediaSizeByValue("2", "LETTER", NPAPAPER_LETTER), new LSPMediaSizeByValue("3", "LEGAL", NPAPAPER_LEGAL),
          new LSPMediaSizeByValue("4", "Folio", NPAPAPER_FOLIO), new LSPMediaSizeByValue("6", "LEDGER", NPAPAPER_11X17),
          new LSPMediaSizeByValue("12", "", NPAPAPER_JIS_B5), new LSPMediaSizeByValue("13", "", NPAPAPER_ISO_A5),
          new LSPMediaSizeByValue("15", "Statement", NPAPAPER_STATEMENT), new LSPMediaSizeByValue("24", "A6", NPAPAPER_ISO_A6),
          new LSPMediaSizeByValue("25", "A5", NPAPAPER_ISO_A5), new LSPMediaSizeByValue("26", "A4", NPAPAPER_ISO_A4),
          new LSPMediaSizeByValue("27", "A3", NPAPAPER_ISO_A3), new LSPMediaSizeByValue("38", "SRA3", NPAPAPER_SRA3),
          new LSPMediaSizeByValue("45", "JIS B5", NPAPAPER_JIS_B5), new LSPMediaSizeByValue("46", "JIS B4", NPAPAPER_JIS_B4),
          new LSPMediaSizeByValue("71", "Hagaki", NPAPAPER_HAGAKI), new LSPMediaSizeByValue("80", "MONARCH", NPAPAPER_ENV_734),
          new LSPMediaSizeByValue("81", "COM10", NPAPAPER_ENV_10), new LSPMediaSizeByValue("89", "Envelope9", NPAPAPER_ENV_9),
          new LSPMediaSizeByValue("90", "DL", NPAPAPER_ISO_ENV_DL), new LSPMediaSizeByValue("91", "C5", NPAPAPER_ISO_ENV_C5),
          new LSPMediaSizeByValue("100", "B5 ENV", NPAPAPER_ISO_ENV_B5), new LSPMediaSizeByValue("101", "Unknown", CUSTOM),
          new LSPMediaSizeByValue("120", "12X18", NPAPAPER_12X18), new LSPMediaSizeByValue("300", "Oficio", NPAPAPER_MEXICAN_OFICIO),};

  private LSPMediaSizes() {
    super();
  }

  /**
   * Each row is tested by name, then by id, both with case-sensitive equals. So "A4" and "26" both
   * give NPAPAPER_ISO_A4, while "a4" matches nothing and falls through to CUSTOM, as does null.
   */
  public static MediaSize getMediaSize(String value) {
    for (LSPMediaSizeByValue ms : MEDIA_SIZES) {
      if (ms.getInputMediaSizeName().equals(value)) {
        return ms.getOutputMediaSize();
      }
      if (ms.getMediaSizeId().equals(value)) {
        return ms.getOutputMediaSize();
      }
    }
    return CUSTOM;
  }



}
