package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

// Doesnt do anything
public class EscConfigurationCommandAppletalk
{
}
