/*
 * Hands out a new PCLScanner on each createScanner call, so callers never share one scanner's
 * state.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl;

import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.IScanner;
import com.dranotia.lpm.pdl.parsing.library.parser.jobparser.IScannerFactory;

public class PCLScannerFactory implements IScannerFactory
{

   @Override
   public IScanner createScanner()
   {
      return new PCLScanner();
   }

}
