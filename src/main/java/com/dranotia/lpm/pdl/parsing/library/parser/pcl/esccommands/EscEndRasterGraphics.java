package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.ParserData;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.ColorValues;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.palettes.Palette;

public class EscEndRasterGraphics
{

    /**
     * Constructor is private - to avoid instantiation
     */
    private EscEndRasterGraphics() {
    }

    /**
     * End Raster Graphics Command
     * 
     * @param graphicsState
     * @param parserData
     */
    public static void process(GraphicsState graphicsState, ParserData parserData) {
        final String MONO_COLOR_MODE_VALUE = "Mono";
        final String COLOR_MODE_VALUE = "Color";

        ColorValues cv = graphicsState.getForegroundColor();
        Palette activePalette = graphicsState.getActivePalette();

        if (graphicsState.isFoundRasterData()) {
            if (null != cv) {
                if (cv.isColor()) {
                    parserData.getPageInfo().setPageColorMode(COLOR_MODE_VALUE);
                } else {
                    if (parserData.getPageInfo().getPageColorMode() != COLOR_MODE_VALUE) {
                        parserData.getPageInfo().setPageColorMode(MONO_COLOR_MODE_VALUE);
                    }
                }
            }
            
            if (null != activePalette) {

              int paletteSize = activePalette.getPaletteSize();
              // more than two palette entries means the raster data can carry color
              if ( 2 < paletteSize) {
                parserData.getPageInfo().setPageColorMode(COLOR_MODE_VALUE);
              } else {
                if (parserData.getPageInfo().getPageColorMode() != COLOR_MODE_VALUE) {
                  parserData.getPageInfo().setPageColorMode(MONO_COLOR_MODE_VALUE);
                }
              }
            }
            // This block has been judged, so a later end of raster judges only new data.
            graphicsState.setFoundRasterData(false);
        }
    }
}
