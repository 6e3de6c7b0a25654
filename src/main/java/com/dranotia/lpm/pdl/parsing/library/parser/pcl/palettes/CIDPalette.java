/*
 * Builds an indexed palette whose size comes from a bits-per-index setting, then fills the first
 * slots with a default white/black pair or an RGB or CMY color cube, chosen by color space and bit
 * depth. Resizing is done here instead of in the base class. Cloning builds a new palette from the
 * same settings and then copies the entries across. The base class stores a color only when its
 * index is below the current size, so the size has to be set before any color.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.palettes;

import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.ColorValues;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.RGBColorValues;

import java.util.Iterator;
import java.util.Map;

/**
 * The Class CIDPalette.
 */
public class CIDPalette extends Palette {

    /** The largest number of bits per index that PCL allows (256 palette entries). */
    private static final int MAX_BITS_PER_INDEX = 8;

    /**
     * Instantiates a new CID palette.
     * 
     * @param colorSpace
     *            the color space
     * @param pixelEncoding
     *            the pixel encoding
     * @param bitsPerIndex
     *            the bits per index
     * @param bitsPerPrimary
     *            the bits per primary
     */
    public CIDPalette(Palette.ColorSpace colorSpace, Palette.PixelEncodings pixelEncoding, int bitsPerIndex, int bitsPerPrimary) {
        paletteType = Palette.PaletteType.CID;
        pixelEncodingMode = pixelEncoding;
        this.bitsPerIndex = bitsPerIndex;
        this.bitsPerPrimary = bitsPerPrimary;
        // Size is 2 to the power of the bits per index, capped at 8 bits: 3 gives 8 entries and 12
        // gives 256. A value of 0 gives 1, which setPaletteSize ignores, so the map stays empty
        // and every default color write below is dropped.
        double paletteSize = Math.pow(2.0, Math.min(bitsPerIndex, MAX_BITS_PER_INDEX));
        setPaletteSize((int) paletteSize);
        // Any color space other than DEVICE_RGB takes the CMY defaults, which set DEVICE_CMY, so a
        // requested space such as CIE is not kept here.
        switch (colorSpace) {
        case DEVICE_RGB:
            setUpRGBPalette();
            break;
        default:
            setUpCMYPalette();
            break;
        }
    }

    /**
     * Sets the palette size.
     * 
     * @param paletteSize
     *            the new palette size
     */
    @Override
    public void setPaletteSize(int paletteSize) {
        doSetPaletteSize(paletteSize);
    }

    /**
     * Clone.
     * 
     * @return the palette
     */
    @Override
    public Palette clone() {
        return doClone();
    }

    /**
     * Sets up a default RGB color cube palette.
     * 
     */
    private void setUpRGBPalette() {
        setColorSpace(Palette.ColorSpace.DEVICE_RGB);
        if (bitsPerIndex == 1) {
            setPaletteColor(0, new RGBColorValues(255, 255, 255));
            setPaletteColor(1, new RGBColorValues(0, 0, 0));
        }
        else if (bitsPerIndex == 2) {
            setPaletteColor(0, new RGBColorValues(0, 0, 0));
            setPaletteColor(1, new RGBColorValues(255, 0, 0));
            setPaletteColor(2, new RGBColorValues(0, 255, 0));
            setPaletteColor(3, new RGBColorValues(255, 255, 255));
        }
        else {
            // For 3 or more bits, the RGB cube fills slots 0 to 7 from black to white; slots 8 and
            // up keep the black fill added by resizing.
            setPaletteColor(0, new RGBColorValues(0, 0, 0));
            setPaletteColor(1, new RGBColorValues(255, 0, 0));
            setPaletteColor(2, new RGBColorValues(0, 255, 0));
            setPaletteColor(3, new RGBColorValues(255, 255, 0));
            setPaletteColor(4, new RGBColorValues(0, 0, 255));
            setPaletteColor(5, new RGBColorValues(255, 0, 255));
            setPaletteColor(6, new RGBColorValues(0, 255, 255));
            setPaletteColor(7, new RGBColorValues(255, 255, 255));
        }
    }
    
    /**
     * Sets up a default CMY color cube palette.
     * 
     */
    private void setUpCMYPalette() {
        setColorSpace(Palette.ColorSpace.DEVICE_CMY);
        if (bitsPerIndex == 1) {
            setPaletteColor(0, new RGBColorValues(255, 255, 255));
            setPaletteColor(1, new RGBColorValues(0, 0, 0));
        }
        else if (bitsPerIndex == 2) {
            setPaletteColor(0, new RGBColorValues(255, 255, 255));
            setPaletteColor(1, new RGBColorValues(0, 255, 255));
            setPaletteColor(2, new RGBColorValues(255, 0, 255));
            setPaletteColor(3, new RGBColorValues(0, 0, 0));
        }
        else {
            // The CMY cube is the RGB cube reversed, still stored as RGB triples: slot 0 is white
            // and slot 7 is black.
            setPaletteColor(7, new RGBColorValues(0, 0, 0));
            setPaletteColor(6, new RGBColorValues(255, 0, 0));
            setPaletteColor(5, new RGBColorValues(0, 255, 0));
            setPaletteColor(4, new RGBColorValues(255, 255, 0));
            setPaletteColor(3, new RGBColorValues(0, 0, 255));
            setPaletteColor(2, new RGBColorValues(255, 0, 255));
            setPaletteColor(1, new RGBColorValues(0, 255, 255));
            setPaletteColor(0, new RGBColorValues(255, 255, 255));
        }
    }

    /**
     * Sets the palette size.
     * 
     * @param paletteSize
     *            the new palette size
     */
    private void doSetPaletteSize(int paletteSize) {
        // Does nothing when the palette is locked or the size is below 2. Growing adds black
        // entries from the old size upward and keeps existing ones, which relies on keys running
        // from 0 to size-1.
        if (modifiable && paletteSize >= 2) {
            int oldPaletteSize = colorMap.size();
            if (paletteSize > oldPaletteSize) {
                for (int x = oldPaletteSize; x < paletteSize; x++) {
                    colorMap.put(x, new RGBColorValues(0, 0, 0));
                }
            }
            else if (paletteSize < oldPaletteSize) {
                // Shrinking drops keys from the new size upward; going from 8 to 4 removes keys 4
                // to 7.
                for (int x = paletteSize; x <= oldPaletteSize; x++) {
                    if (colorMap.containsKey(x)) {
                        colorMap.remove(x);
                    }
                }
            }
        }
    }

    /**
     * Clone.
     * 
     * @return the palette
     */
    private Palette doClone() {
        // The new palette starts from its constructor defaults and is unlocked, even if this one
        // is locked.
        Palette clonedPalette = new CIDPalette(colorSpace, pixelEncodingMode, bitsPerIndex, bitsPerPrimary);
        // Restores the exact color space, which the constructor may have replaced with DEVICE_CMY.
        clonedPalette.setColorSpace(colorSpace);
        clonedPalette.setPaletteSize(getPaletteSize());

        Iterator<Map.Entry<Integer, ColorValues>> entries = colorMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Integer, ColorValues> entry = entries.next();
            if (null != entry.getValue()) {
                // The clone receives the same ColorValues objects, so it shares them with this
                // palette instead of holding the copies Palette.clone makes.
                clonedPalette.setPaletteColor(entry.getKey(), entry.getValue());
            }
        }

        return clonedPalette;
    }

}
