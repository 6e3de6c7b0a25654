/*
 * Declares an empty type that holds no state and defines no behaviour.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl.attribute;

public class CommentData{
}
