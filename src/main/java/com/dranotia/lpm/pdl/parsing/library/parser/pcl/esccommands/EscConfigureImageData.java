/*
 * Handles the Configure Image Data command by reading its data bytes from the mapped buffer,
 * checking the color space and pixel encoding, and building a CIDPalette. The new palette is
 * stored in the graphics state's palette store under the current palette select ID and becomes the
 * active palette. The returned offset tells the caller where the command data ends.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.palettes.CIDPalette;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.palettes.Palette;

import java.nio.MappedByteBuffer;

public class EscConfigureImageData
{
  /**
   * These byte codes are the case labels for the two checks below; the color space codes and the
   * pixel encoding codes overlap in value but are tested separately.
   */
  private static final byte DEVICE_RGB = 0;
  private static final byte DEVICE_CMY = 1;
  private static final byte    CIE = 2;
  private static final byte    COLORIMETRIC_RGB = 3;
  private static final byte LUMINANCE_CHROMINANCE = 4;
  private static final byte    INDEXED_BY_PLANE = 0;
  private static final byte    INDEXED_BY_PIXEL = 1;
  private static final byte    DIRECT_BY_PLANE = 2;
  private static final byte     DIRECT_BY_PIXEL = 3;

  private EscConfigureImageData(){}

  // Configure Image Data command: reads the color space, pixel encoding mode and bits per index
  // from the command data and installs a new palette under the current palette select ID.
  public static int process(MappedByteBuffer buffer, GraphicsState graphicsState, int index, int size) 
  {
    int nextPos = index + 1;
    byte colorSpace = 0;
    byte pixelEncoding = 0;
    byte bitsPerIndex = 0;
    int bitsPerPrimaryCE1 = 0;
    int bitsPerPrimaryCE2 = 0;
    int bitsPerPrimaryCE3 = 0;
    // Data is read only when the size is positive and fits in the bytes after the command.
    // Otherwise all three values stay 0 and nextPos stays index + 1, so the checks pass and an
    // indexed-by-plane palette in color space 0 with 0 bits per index is still installed.
    if (0 < size && size <= buffer.limit() - nextPos) {
      // At least three bytes are allocated, so reading indexes 0 to 2 is in bounds even when size
      // is 1 or 2; the unread entries stay 0.
      byte[] configData = new byte [Math.max(size + 1, 3)];
      // The relative bulk get moves the buffer's own position, which the scanner's absolute get(i)
      // reads do not use.
      buffer.position(nextPos);
      buffer.get(configData, 0, size);
        
      // This points at the last data byte: for index 100 and size 6, the data spans 101 to 106,
      // and the method returns 106.
      nextPos = (nextPos + size - 1);
      colorSpace = configData[0];
        pixelEncoding = configData[1]; 
        bitsPerIndex = configData[2];
        // Encoding 2, direct by plane, gets 1 bit per primary; every other encoding gets 8. Only
        // the first of the three values is passed to the palette.
        if(pixelEncoding==2)
        {
           bitsPerPrimaryCE1 = bitsPerPrimaryCE2 = bitsPerPrimaryCE3 = 1;
        }
        else
        {
           bitsPerPrimaryCE1 = bitsPerPrimaryCE2 = bitsPerPrimaryCE3 = 8;          
        }
    }
    
    // Byte values above 127 read as negative and fail both checks, so no palette is created and
    // the active palette is unchanged.
    if( isPixelEncodingValid(pixelEncoding) && isColorSpaceValid(colorSpace) )
    {
      Palette palette = new CIDPalette(Palette.ColorSpace.getColorSpace(colorSpace), Palette.PixelEncodings.getPixelEncodings(pixelEncoding), bitsPerIndex, bitsPerPrimaryCE1);
      graphicsState.getPaletteStore().put(graphicsState.getPaletteSelectID(), palette);
      graphicsState.setActivePalette(palette);  
    }
    return nextPos;
  }

  private static boolean isColorSpaceValid(byte colorSpace)
  {
    boolean isColorSpace = false;
    switch(colorSpace)
    {
      case DEVICE_RGB:           
      case DEVICE_CMY: 
      case CIE:                    
      case COLORIMETRIC_RGB:      
      case LUMINANCE_CHROMINANCE:
        isColorSpace = true;
    }
    
    return isColorSpace;
  }

  private static boolean isPixelEncodingValid(byte pixelEncoding)
  {
    boolean isPixelEncoding = false;
    switch (pixelEncoding) 
    {
      case INDEXED_BY_PLANE:
      case INDEXED_BY_PIXEL:
      case DIRECT_BY_PLANE:      
      case DIRECT_BY_PIXEL:
          isPixelEncoding = true;
    }
    return isPixelEncoding;
  }
}
