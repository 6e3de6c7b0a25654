/*
 * Maps a media type, given by a name suffix or an id, to a MediaType constant by scanning a fixed
 * table in order, and returns UNKNOWN when nothing matches.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl;

import static com.dranotia.lpm.parsing.library.parser.constants.MediaType.*;

import com.dranotia.lpm.parsing.library.parser.constants.MediaType;

public class LSPMediaTypes {

  /**
   * Row order decides overlapping suffixes, because an earlier row whose name ends with the value
   * hides any later one.
   */
  private static final LSPMediaTypeByValue[] MEDIA_TYPES =
      {new LSPMediaTypeByValue("", "dBond", NPAPAPER_TYP_BOND), new LSPMediaTypeByValue("", "dCardstock", NPAPAPER_TYP_CARD_STOCK),
          new LSPMediaTypeByValue("", "dColor", NPAPAPER_TYP_COLORED_PAPER),
          new LSPMediaTypeByValue("", "dCustom Type 1", NPAPAPER_TYP_CUSTOM_1),
          new LSPMediaTypeByValue("", "dCustom Type 2", NPAPAPER_TYP_CUSTOM_2),
          new LSPMediaTypeByValue("", "dCustom Type 3", NPAPAPER_TYP_CUSTOM_3),
          new LSPMediaTypeByValue("", "dCustom Type 4", NPAPAPER_TYP_CUSTOM_4),
          new LSPMediaTypeByValue("", "dCustom Type 5", NPAPAPER_TYP_CUSTOM_5),
          new LSPMediaTypeByValue("", "dCustom Type 6", NPAPAPER_TYP_CUSTOM_6),
          new LSPMediaTypeByValue("", "dEnvelope", NPAPAPER_TYP_ENVELOPE), new LSPMediaTypeByValue("", "dGlossy", NPAPAPER_TYP_GLOSSY),
          new LSPMediaTypeByValue("", "dHeavy", NPAPAPER_TYP_HEAVY),
          new LSPMediaTypeByValue("", "dHeavy Glossy", NPAPAPER_TYP_HEAVY_GLOSSY),
          new LSPMediaTypeByValue("", "dLabels", NPAPAPER_TYP_LABELS), new LSPMediaTypeByValue("", "dLetterhead", NPAPAPER_TYP_LETTERHEAD),
          new LSPMediaTypeByValue("", "dLight", NPAPAPER_TYP_LIGHT), new LSPMediaTypeByValue("", "dPlain", NPAPAPER_TYP_PLAIN_PAPER),
          new LSPMediaTypeByValue("", "dPreprinted", NPAPAPER_TYP_PREPRINTED), new LSPMediaTypeByValue("", "dRough", NPAPAPER_TYP_ROUGH),
          new LSPMediaTypeByValue("", "dRough Envelope", NPAPAPER_TYP_ROUGH_ENVELOPE),
          new LSPMediaTypeByValue("", "dTransparency", NPAPAPER_TYP_TRANSPARENCY),
          new LSPMediaTypeByValue("", "dVinyl Labels", NPAPAPER_TYP_VINYLLABEL),
          new LSPMediaTypeByValue("235", "dRecycled", NPAPAPER_TYP_RECYCLED)};

  private LSPMediaTypes() {
    super();
  }

  /**
   * Each row is tested for a name ending with the value, then for an id equal to it, and the first
   * hit wins. "Glossy" gives NPAPAPER_TYP_GLOSSY, "Envelope" gives NPAPAPER_TYP_ENVELOPE because
   * dEnvelope comes before dRough Envelope, and "235" or "Recycled" gives NPAPAPER_TYP_RECYCLED.
   * Matching is case-sensitive, and a null value makes endsWith throw NullPointerException.
   */
  public static MediaType getMediaType(String value) {
    for (LSPMediaTypeByValue mt : MEDIA_TYPES) {
      if (mt.getInputMediaTypeName().endsWith(value)) {
        return mt.getOutputMediaType();
      }
      if (mt.getMediaTypeId().equals(value)) {
        return mt.getOutputMediaType();
      }
    }
    return UNKNOWN;
  }



}
