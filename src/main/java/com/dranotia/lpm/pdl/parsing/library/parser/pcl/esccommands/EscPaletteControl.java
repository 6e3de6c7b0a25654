/*
 * Carries out palette control commands on the graphics state. Command 0 clears the palette store
 * and the active palette, 1 empties the palette stack, 2 removes the palette under the palette
 * control ID, and 6 stores a copy of the active palette under that ID. Other values do nothing.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

import com.dranotia.lpm.pdl.parsing.library.parser.pcl.GraphicsState;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.palettes.Palette;

import java.util.Stack;

/*
 * Palette Control Command
 *
 *  Deletes palettes or copies the active palette to the palette store
 */
public class EscPaletteControl
{
    private EscPaletteControl() {}

    public static void process(GraphicsState graphicsState, int paletteControlCommand)
    {
        switch (paletteControlCommand)
        {
            case 0:
                deleteAllPalettesExceptStack(graphicsState);
                break;

            case 1:
                deleteAllPalettesInStack(graphicsState);
                break;

            case 2:
                deletePalette(graphicsState, graphicsState.getPaletteControlID());
                break;

            case 6:
                copyPalette(graphicsState, graphicsState.getPaletteControlID());
                break;

            default:
                break;
        }
    }

    private static void deleteAllPalettesExceptStack(GraphicsState graphicsState)
    {
        // With the active palette cleared, foreground color commands find no palette and keep the
        // current foreground color. The palette stack is left as it is.
        graphicsState.setActivePalette(null);
        graphicsState.getPaletteStore().clear();
    }

    private static void deleteAllPalettesInStack(GraphicsState graphicsState)
    {
        Stack<Palette> paletteStack = graphicsState.getPaletteStack();

        // Pops one palette at a time until the stack is empty and discards each one; the store and
        // the active palette stay untouched.
        while (!paletteStack.isEmpty())
        {
            paletteStack.pop();
        }
    }

    private static void deletePalette(GraphicsState graphicsState, int paletteId)
    {
        graphicsState.getPaletteStore().remove(Integer.valueOf(paletteId));
    }

    private static void copyPalette(GraphicsState graphicsState, int paletteId)
    {
        // The old entry is removed first, so with no active palette the ID ends up empty instead
        // of keeping its earlier palette.
        graphicsState.getPaletteStore().remove(Integer.valueOf(paletteId));

        // With no active palette, after all palettes were deleted, there is nothing to copy.
        if (null != graphicsState.getActivePalette())
        {
            // The active palette stays active; only its clone goes into the store.
            graphicsState.getPaletteStore().put(paletteId, graphicsState.getActivePalette().clone());
        }
    }
}
