/*
 * Hands out a new PSScanner on each createScanner call, so scanners never share page positions.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.IScanner;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.IScannerFactory;

public class PSScannerFactory implements IScannerFactory
{
    @Override
    public IScanner createScanner()
    {
        return new PSScanner();
    }
}
