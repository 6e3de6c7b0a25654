package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

// Define symbol set command; not processed.
public class EscDefineSymbolSet
{
}
