/*
 * Tracks the graphics settings the interpreter cares about: a color space, a color flag, a white
 * flag, and media type and size strings. A new state starts in DEVICE_GRAY with color off and
 * empty media strings. Copies are made through the copy constructor, which clone also uses.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

public class GraphicState implements Cloneable
{
    /**
     * Each color space carries its component count: 1 for gray, 3 for RGB and 4 for CMYK.
     */
    public enum PSColorSpaces
    {
        DEVICE_GRAY(1), DEVICE_RGB(3), DEVICE_CMYK(4);

        private int colorspace;


        PSColorSpaces(final int colorspace)
        {
            this.colorspace = colorspace;
        }

        /**
         * Maps a component count back to its space; for example, 3 gives DEVICE_RGB. Any other
         * count, such as 2, gives null, so callers must check the result.
         */
        public static PSColorSpaces getColorSpace(int value)
        {
            switch (value)
            {
                case 1:
                    return DEVICE_GRAY;
                case 3:
                    return DEVICE_RGB;
                case 4:
                    return DEVICE_CMYK;
                default:
                    return null;
            }
        }
    };


    private String mediaType = "";
    private String mediaSize = "";
    private PSColorSpaces colorSpace;
    private boolean color;
    private boolean white;


    public GraphicState()
    {
        this.colorSpace = PSColorSpaces.DEVICE_GRAY;
        this.color = false;
    }

    /**
     * Copies only the color space and the color flag. The copy keeps empty media strings and white
     * false whatever the source held.
     */
    public GraphicState(GraphicState objToClone)
    {
        setColorSpace(objToClone.getColorSpace());
        setColor(objToClone.getColor());
    }

    public String getMediaType()
    {
        return mediaType;
    }

    public void setMediaType(String mediaType)
    {
        this.mediaType = mediaType;
    }

    public String getMediaSize()
    {
        return mediaSize;
    }

    public void setMediaSize(String mediaSize)
    {
        this.mediaSize = mediaSize;
    }

    /**
     * @return the colorSpace
     */
    public PSColorSpaces getColorSpace()
    {
        return colorSpace;
    }

    /**
     * @param state the colorSpace to set
     */
    public void setColorSpace(PSColorSpaces state)
    {
        colorSpace = state;
    }

    /**
     * @return the color
     */
    public boolean getColor()
    {
        return color;
    }

    /**
     * @param state the color to set
     */
    public void setColor(boolean state)
    {
        color = state;
    }

    /**
     * @return the white
     */
    public boolean isWhite()
    {
        return white;
    }

    /**
     * @param white the white to set
     */
    public void setWhite(boolean white)
    {
        this.white = white;
    }

    /**
     * ExecutionEnvironment and GraphicStateStack use this to keep stored states apart from the
     * live one.
     */
    @Override
    public GraphicState clone()
    {
        return new GraphicState(this);
    }
}
