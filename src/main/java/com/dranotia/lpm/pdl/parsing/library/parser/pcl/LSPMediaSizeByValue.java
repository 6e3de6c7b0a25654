/*
 * Immutable row of the LSPMediaSizes table, pairing an id string and an input name, both compared
 * by exact equality in getMediaSize, with the MediaSize returned on a match.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl;

import com.dranotia.lpm.parsing.library.parser.constants.MediaSize;

public class LSPMediaSizeByValue {

  private final String mediaSizeId;
  private final String inputMediaSizeName;
  private final MediaSize outputMediaSize;

  public LSPMediaSizeByValue(String mediaSizeId, String inputMediaSizeName, MediaSize outputMediaSize) {
    super();
    this.mediaSizeId = mediaSizeId;
    this.inputMediaSizeName = inputMediaSizeName;
    this.outputMediaSize = outputMediaSize;
  }

  public String getMediaSizeId() {
    return mediaSizeId;
  }

  public String getInputMediaSizeName() {
    return inputMediaSizeName;
  }

  public MediaSize getOutputMediaSize() {
    return outputMediaSize;
  }

}
