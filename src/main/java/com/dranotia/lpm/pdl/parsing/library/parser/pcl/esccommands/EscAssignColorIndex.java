package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.CMYColorValues;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.RGBColorValues;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.palettes.Palette;

/* 
 * Assign a Color Index
 * Takes values in Component 1,2,3 of previous commands 
 * and assigns them to the given index of the active palette
 */
public class EscAssignColorIndex
{
    private EscAssignColorIndex(){}  // need to make sure static class
    /**
     * @param graphicsState
     * @param paletteIndex
     */
    public static void process(GraphicsState graphicsState, int paletteIndex)
    {
        Palette activePalette = graphicsState.getActivePalette();
        switch(activePalette.getColorSpace())
        {
            case DEVICE_RGB:
                activePalette.setPaletteColor(paletteIndex, 
                        new RGBColorValues(graphicsState.getColorComponentA(), graphicsState.getColorComponentB(),graphicsState.getColorComponentC()));
                break;
            case DEVICE_CMY:
                activePalette.setPaletteColor(paletteIndex, 
                        new CMYColorValues(graphicsState.getColorComponentA(), graphicsState.getColorComponentB(),graphicsState.getColorComponentC()));
                break;
            default:
                break;
        } 
        // reset the color components
        graphicsState.setColorComponentA(0);
        graphicsState.setColorComponentB(0);
        graphicsState.setColorComponentC(0);        
    }    
}
