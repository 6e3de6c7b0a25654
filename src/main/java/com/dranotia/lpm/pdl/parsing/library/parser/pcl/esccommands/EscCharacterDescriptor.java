package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

// Character descriptor command; not processed.
public class EscCharacterDescriptor
{
}
