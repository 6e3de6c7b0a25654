/*
 * Provides an eight-entry RGB palette whose defaults are white, black, red, green, yellow, blue,
 * magenta and cyan. Cloning rebuilds these defaults and then copies this palette's color space,
 * size and entries over them.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.palettes;

import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.ColorValues;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.RGBColorValues;

import java.util.Iterator;
import java.util.Map;

/**
 * The Class GL2Palette.
 */
public class GL2Palette extends Palette {

    /**
     * Instantiates a new GL2 palette.
     */
    public GL2Palette() {
        paletteType = Palette.PaletteType.GL2;
        setDefaultPalette();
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
     * Sets up a default cube palette for GL2.
     * 
     */
    private void setDefaultPalette() {
        setColorSpace(ColorSpace.DEVICE_RGB);
        // The size must be set first, because a color written at or beyond the current size is
        // dropped.
        setPaletteSize(8);
        setPaletteColor(0, new RGBColorValues(255, 255, 255));
        setPaletteColor(1, new RGBColorValues(0, 0, 0));
        setPaletteColor(2, new RGBColorValues(255, 0, 0));
        setPaletteColor(3, new RGBColorValues(0, 255, 0));
        setPaletteColor(4, new RGBColorValues(255, 255, 0));
        setPaletteColor(5, new RGBColorValues(0, 0, 255));
        setPaletteColor(6, new RGBColorValues(255, 0, 255));
        setPaletteColor(7, new RGBColorValues(0, 255, 255));
    }

    /**
     * Clone.
     * 
     * @return the palette
     */
    private Palette doClone() {
        // The clone starts from the defaults and is unlocked whatever this palette's lock state.
        // The entries copied below are the same ColorValues objects, not copies.
        Palette clonedPalette = new GL2Palette();
        clonedPalette.setColorSpace(colorSpace);
        clonedPalette.setPaletteSize(getPaletteSize());

        Iterator<Map.Entry<Integer, ColorValues>> entries = colorMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Integer, ColorValues> entry = entries.next();
            if (null != entry.getValue()) {
                clonedPalette.setPaletteColor(entry.getKey(), entry.getValue());
            }
        }

        return clonedPalette;
    }

}
