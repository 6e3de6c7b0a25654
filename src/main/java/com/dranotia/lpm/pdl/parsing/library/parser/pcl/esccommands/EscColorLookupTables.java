package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

/*
 *  Color Lookup table commands
 *  
 *  Doesn't do anything
 *
 */
public class EscColorLookupTables
{
}
