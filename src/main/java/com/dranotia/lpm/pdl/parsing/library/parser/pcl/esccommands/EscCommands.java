/*
 * Declares an empty class with no fields or methods.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.esccommands;

public class EscCommands
{
}
