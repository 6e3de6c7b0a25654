/*
 * Collects the PostScript key names, as string constants, that job settings are matched against;
 * the class keeps no state and cannot be instantiated.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

public class PSCommands
{
    public final static String PS_COMMAND_COLORMODEL = "ProcessColorModel";

    public final static String PS_COMMAND_COPIES = "NumCopies";

    //Alternate command for copies.
    public final static String PS1_COMMAND_COPIES = "#copies";

    public final static String PS_COMMAND_COLLATION = "Collate";

    public final static String PS_COMMAND_MEDIASIZE = "PageSize";

    public final static String PS_COMMAND_MEDIATYPE = "MediaType";

    public final static String PS_COMMAND_DUPLEX = "Duplex";

    //Command for duplex orientation
    public final static String PS_COMMAND_DUPLEX_ORIENTATION = "Tumble";

    public final static String PS_COMMAND_RENDERINFO = "DeviceRenderingInfo";

    public final static String PS_COMMAND_DARKNESS = "PrintDarkness";

    //Command for toner/darkness
    public final static String PS_COMMAND_DARKNESS_ECONOMODE = "TonerSaver";

    /**
     * In the sample output attributes shown beside the bin and staple tables, OutputType,
     * Priority, Punch, Fold and Staple all appear inside this OutputAttributes value.
     */
    public final static String PS_COMMAND_OUTPUTBIN = "OutputAttributes";

    //Command for outputbin
    public final static String PS_COMMAND_OUTPUTBIN_WINDOWS = "Priority";
    
    //Command for outputbin
    public final static String PS_COMMAND_OUTPUTBIN_MAC = "OutputType";

    //Command for fold
    public final static String PS_COMMAND_FOLD = "Fold";

    //Command for holepunch
    public final static String PS_COMMAND_HOLEPUNCH = "Punch";

    //Command for stapling
    public final static String PS_COMMAND_STAPLE = "Staple";

    /**
     * The sample paper source attributes shown beside the paper source table carry a Priority
     * entry, as the output attributes do.
     */
    public final static String PS_COMMAND_PAPERSOURCE = "InputAttributes";

    //Command for manual feed
    public final static String PS_COMMAND_PAPERSOURCE_MANUAL = "ManualFeed";

    /**
     * Private so the class stays a holder of constants only.
     */
    private PSCommands()
    {
    }
}
