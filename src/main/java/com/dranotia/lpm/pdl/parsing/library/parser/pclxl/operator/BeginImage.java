/*
 * An empty class with no members, state or behavior.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.operator;

public class BeginImage
{
}
