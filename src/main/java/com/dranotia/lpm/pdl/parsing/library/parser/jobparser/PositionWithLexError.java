package com.dranotia.lpm.pdl.parsing.library.parser.jobparser;

import lombok.Getter;
import lombok.Setter;

/**
 * The offset a PostScript scanning step has reached, with the error code it met (0 for none) and
 * the message that goes with that code.
 */
public class PositionWithLexError
{
    @Getter @Setter int position;
    @Getter @Setter int error;
    @Getter String errormsg;
}
