package com.dranotia.lpm.pdl.parsing.library.parser.pcl.palettes;

import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.ColorValues;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.RGBColorValues;

import java.util.Hashtable;
import java.util.Map;

/**
 * The Class Palette.
 */
public abstract class Palette implements Cloneable {

    /**
     * The Enum ColorSpace.
     */
    public enum ColorSpace {
        /** Device RGB. */
        DEVICE_RGB((byte) 0),
        /** Device CMY. */
        DEVICE_CMY((byte) 1),
        /** Colorimetric RGB. */
        COLORIMETRIC_RGB((byte) 2),
        /** CIE. */
        CIE((byte) 3),
        /** Luminance-chrominance. */
        LUMINANCE_CHROMINANCE((byte) 4);

        private byte colordata;

        /**
         * Instantiates a new color space.
         * 
         * @param colordata
         *            the value
         */
        private ColorSpace(final byte colordata) {
            this.colordata = colordata;
        }

        /**
         * Gets the color space.
         * 
         * @param value
         *            the value
         * @return the color space
         */
        public static ColorSpace getColorSpace(byte value) {
            // Unknown values return null rather than throwing, so callers must check the result.
            switch (value) {
            case 0:
                return DEVICE_RGB;
            case 1:
                return DEVICE_CMY;
            case 2:
                return COLORIMETRIC_RGB;
            case 3:
                return CIE;
            case 4:
                return LUMINANCE_CHROMINANCE;
            default:
                return null;

            }
        }

    }

    /**
     * The Enum PixelEncodings.
     */
    public enum PixelEncodings {
        /** Indexed by plane. */
        INDEXED_BY_PLANE((byte) 0),
        /** Indexed by pixel. */
        INDEXED_BY_PIXEL((byte) 1),
        /** Direct by plane. */
        DIRECT_BY_PLANE((byte) 2),
        /** Direct by pixel. */
        DIRECT_BY_PIXEL((byte) 3);

        private byte pixelencoding;

        /**
         * Instantiates a new pixel encodings.
         * 
         * @param pixelencoding
         *            the value
         */
        private PixelEncodings(final byte pixelencoding) {
            this.pixelencoding = pixelencoding;
        }

        /**
         * Gets the pixel encodings.
         * 
         * @param value
         *            the value
         * @return the pixel encodings
         */
        public static PixelEncodings getPixelEncodings(byte value) {
            // Values outside 0 to 3 return null.
            switch (value) {
            case 0:
                return INDEXED_BY_PLANE;
            case 1:
                return INDEXED_BY_PIXEL;
            case 2:
                return DIRECT_BY_PLANE;
            case 3:
                return DIRECT_BY_PIXEL;
            default:
                return null;
            }
        }
    }

    /**
     * The Enum PaletteType.
     */
    public static enum PaletteType {
        SIMPLECOLOR, CID, GL2
    }

    /**
     * Keys are expected to run from 0 to size minus 1 with no gaps, because the palette size is
     * taken as the map's entry count. Hashtable rejects null keys and values.
     */
    protected Map<Integer, ColorValues> colorMap = new Hashtable<Integer, ColorValues>();

    protected PaletteType paletteType;

    protected ColorSpace colorSpace;

    /**
     * When false, every setter (color, size and color space) silently does nothing.
     */
    protected boolean modifiable = true;

    protected int bitsPerIndex = 0;

    protected PixelEncodings pixelEncodingMode;

    protected int bitsPerPrimary = 0;

    /**
     * Instantiates a new palette.
     */
    public Palette() {
        // Subclass constructors run after these defaults and overwrite the color space and type.
        colorSpace = ColorSpace.DEVICE_RGB;
        paletteType = PaletteType.SIMPLECOLOR;
        pixelEncodingMode = Palette.PixelEncodings.INDEXED_BY_PLANE;
    }

    /**
     * Sets the palette color.
     * 
     * @param index
     *            the index
     * @param colorValues
     *            the color values
     */
    public void setPaletteColor(int index, ColorValues colorValues) {
        doSetPaletteColor(index, colorValues);
    }

    /**
     * Gets the palette color.
     * 
     * @param index
     *            the index
     * @return the palette color
     */
    public ColorValues getPaletteColor(int index) {
        return doGetPaletteColor(index);
    }

    /**
     * Gets the palette size.
     * 
     * @return the palette size
     */
    public int getPaletteSize() {
        return doGetPaletteSize();
    }

    /**
     * Sets the palette size.
     * 
     * @param paletteSize
     *            the new palette size
     */
    public void setPaletteSize(int paletteSize) {
        doSetPaletteSize(paletteSize);
    }

    /**
     * Gets the color space.
     * 
     * @return the color space
     */
    public ColorSpace getColorSpace() {
        return doGetColorSpace();
    }

    /**
     * Sets the color space.
     * 
     * @param colorSpace
     *            the new color space
     */
    public void setColorSpace(ColorSpace colorSpace) {
        doSetColorSpace(colorSpace);
    }

    /**
     * Lock palette.
     */
    public void lockPalette() {
        modifiable = false;
    }

    /**
     * Unlock palette.
     */
    public void unlockPalette() {
        modifiable = true;
    }

    /**
     * Clone.
     * 
     * @return the palette
     */
    @Override
    public Palette clone() {
        try {
            Palette clone = (Palette) super.clone();
            // super.clone copies the map reference, so a new map is made and each ColorValues is
            // cloned to keep the copy independent.
            clone.colorMap = new Hashtable<Integer, ColorValues>();

            for (Map.Entry<Integer, ColorValues> entry : colorMap.entrySet()) {
                clone.colorMap.put(entry.getKey(), entry.getValue().clone());
            }

            return clone;
        }
        catch (CloneNotSupportedException e) {
            // Palette implements Cloneable, so super.clone is not expected to throw here.
            return null;
        }
    }

    /**
     * Sets the palette color.
     * 
     * @param index
     *            the index
     * @param colorValues
     *            the color values
     */
    private void doSetPaletteColor(int index, ColorValues colorValues) {
        // Only indices below the current size are written, and larger ones are dropped silently,
        // so size the palette first. A null colorValues with a valid index makes Hashtable throw
        // NullPointerException.
        if (modifiable) {
            if (index < colorMap.size()) {
                colorMap.put(index, colorValues);
            }
        }
    }

    /**
     * Gets the palette color.
     * 
     * @param index
     *            the index
     * @return the palette color
     */
    private ColorValues doGetPaletteColor(int index) {
        ColorValues returnVal = colorMap.get(index);

        // Returns a copy so callers cannot change the stored entry. An index with no entry gives
        // null, which the callers test for.
        return (returnVal == null) ? null : returnVal.clone();
    }

    /**
     * Sets the palette size.
     * 
     * @param paletteSize
     *            the new palette size
     */
    private void doSetPaletteSize(int paletteSize) {
        // Sizes below 2 are ignored. Growing fills new slots with black, and shrinking removes
        // from the top: going from 8 to 2 removes indices 7 down to 2.
        if (modifiable && paletteSize >= 2) {
            int oldPaletteSize = colorMap.size();
            if (paletteSize > oldPaletteSize) {
                for (int x = oldPaletteSize; x < paletteSize; x++) {
                    colorMap.put(x, new RGBColorValues(0, 0, 0));
                }
            }
            else if (paletteSize < oldPaletteSize) {
                for (int x = oldPaletteSize - 1; x >= paletteSize; x--) {
                    colorMap.remove(x);
                }
            }
        }
    }

    /**
     * Gets the palette size.
     * 
     * @return the palette size
     */
    private int doGetPaletteSize() {
        return colorMap.size();
    }

    /**
     * Sets the color space.
     * 
     * @param colorSpace
     *            the new color space
     */
    private void doSetColorSpace(ColorSpace colorSpace) {
        if (modifiable) {
            this.colorSpace = colorSpace;
        }
    }

    /**
     * Gets the color space.
     * 
     * @return the color space
     */
    private ColorSpace doGetColorSpace() {
        return colorSpace;
    }

}
