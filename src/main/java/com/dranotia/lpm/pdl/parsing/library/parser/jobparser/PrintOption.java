package com.dranotia.lpm.pdl.parsing.library.parser.jobparser;

import com.dranotia.lpm.parsing.library.parser.constants.PrintOptionModificationType;

import lombok.Getter;

/**
 * One print option of a job, written in the output's "options" list as its name, value and how
 * far it may be modified.
 */
public class PrintOption
{
    @Getter String name;
    @Getter Object value;
    @Getter PrintOptionModificationType modification;

    public PrintOption(String name, Object value, PrintOptionModificationType modification)
    {
        this.name = name;
        this.value = value;
        this.modification = modification;
    }
}
