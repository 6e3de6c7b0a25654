package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

/**
 * Color Treatment
 * Doesn't do anything - ignore it
 */
public class EscColorTreatment
{
}
