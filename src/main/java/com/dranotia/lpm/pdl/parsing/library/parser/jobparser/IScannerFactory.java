/*
 * Builds a scanner; Decider calls it once per format and caches it.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.jobparser;

public interface IScannerFactory
{

    IScanner createScanner();

}
