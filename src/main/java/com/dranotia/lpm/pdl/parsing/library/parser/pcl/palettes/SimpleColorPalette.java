/*
 * Builds one of three fixed palettes from a simple-color type number and locks it. After that,
 * color, size and color-space changes are ignored until unlockPalette is called. Cloning creates a
 * new instance from the same type number instead of copying entries.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.palettes;

import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.RGBColorValues;

/**
 * The Class SimpleColorPalette.
 */
public class SimpleColorPalette extends Palette {

    /** The simple color type id. */
    private final int simpleColorTypeID;

    /**
     * Instantiates a new simple color palette.
     * 
     * @param simpleColorType
     *            the simple color type
     */
    public SimpleColorPalette(int simpleColorType) {
        simpleColorTypeID = simpleColorType;

        // Type -3 gives the eight-entry CMY cube and 3 the eight-entry RGB cube. Type 1, or any
        // other value, gives a two-entry white and black palette.
        switch (simpleColorTypeID) {
        case -3:
            setUpCMYPalette();
            break;
        case 1:
            setUpBlackAndWhitePalette();
            break;
        case 3:
            setUpRGBPalette();
            break;
        default:
            setUpBlackAndWhitePalette();
        }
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
     * Sets up a default CMY color cube palette.
     * 
     */
    private void setUpCMYPalette() {
        setColorSpace(Palette.ColorSpace.DEVICE_CMY);
        setPaletteSize(8);
        // Slot 0 is white and slot 7 is black, the reverse of the RGB cube order used in
        // setUpRGBPalette.
        setPaletteColor(7, new RGBColorValues(0, 0, 0));
        setPaletteColor(6, new RGBColorValues(255, 0, 0));
        setPaletteColor(5, new RGBColorValues(0, 255, 0));
        setPaletteColor(4, new RGBColorValues(255, 255, 0));
        setPaletteColor(3, new RGBColorValues(0, 0, 255));
        setPaletteColor(2, new RGBColorValues(255, 0, 255));
        setPaletteColor(1, new RGBColorValues(0, 255, 255));
        setPaletteColor(0, new RGBColorValues(255, 255, 255));
        // Locking comes last because every setter before it would be ignored on a locked palette.
        lockPalette();
    }

    /**
     * Sets up a default RGB color cube palette.
     * 
     */
    private void setUpRGBPalette() {
        setColorSpace(Palette.ColorSpace.DEVICE_RGB);
        setPaletteSize(8);
        setPaletteColor(0, new RGBColorValues(0, 0, 0));
        setPaletteColor(1, new RGBColorValues(255, 0, 0));
        setPaletteColor(2, new RGBColorValues(0, 255, 0));
        setPaletteColor(3, new RGBColorValues(255, 255, 0));
        setPaletteColor(4, new RGBColorValues(0, 0, 255));
        setPaletteColor(5, new RGBColorValues(255, 0, 255));
        setPaletteColor(6, new RGBColorValues(0, 255, 255));
        setPaletteColor(7, new RGBColorValues(255, 255, 255));
        lockPalette();
    }

    /**
     * Sets up a default black and white palette.
     * 
     */
    private void setUpBlackAndWhitePalette() {
        setColorSpace(Palette.ColorSpace.DEVICE_RGB);
        setPaletteSize(2);
        setPaletteColor(0, new RGBColorValues(255, 255, 255));
        setPaletteColor(1, new RGBColorValues(0, 0, 0));
        lockPalette();
    }

    /**
     * Clone.
     * 
     * @return the palette
     */
    private Palette doClone() {
        // The result holds only the defaults for the type and comes back locked, so any changes
        // made after unlockPalette are not carried over.
        Palette clonedPalette = new SimpleColorPalette(simpleColorTypeID);
        return clonedPalette;
    }

}
