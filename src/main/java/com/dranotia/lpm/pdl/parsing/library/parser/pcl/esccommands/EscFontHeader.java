package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

// Font header command; not processed.
public class EscFontHeader
{
}
