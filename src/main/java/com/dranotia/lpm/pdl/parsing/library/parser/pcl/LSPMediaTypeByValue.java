/*
 * Immutable row of the LSPMediaTypes table: an id string compared by equality and an input name
 * compared by suffix in getMediaType, together with the MediaType returned on a match.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl;

import com.dranotia.lpm.parsing.library.parser.constants.MediaType;

public class LSPMediaTypeByValue {
  private final String mediaTypeId;
  private final String inputMediaTypeName;
  private final MediaType outputMediaType;

  public LSPMediaTypeByValue(String mediaTypeId, String inputMediaTypeName, MediaType outputMediaType) {
    super();
    this.mediaTypeId = mediaTypeId;
    this.inputMediaTypeName = inputMediaTypeName;
    this.outputMediaType = outputMediaType;
  }

  public String getMediaTypeId() {
    return mediaTypeId;
  }

  public String getInputMediaTypeName() {
    return inputMediaTypeName;
  }

  public MediaType getOutputMediaType() {
    return outputMediaType;
  }

}
