/*
 * Chooses a format scanner for a mapped print job and runs it. process first hands the buffer to a
 * PjlParser, then reads "mimeType" from ParserData to pick a scanner. Scanners come from factories
 * registered with addScannerFactory and are built on first request, then cached in this object's
 * fields. A factory must therefore be registered before that type's first job, and later jobs
 * reuse the same scanner instance. Results and errors go back only through ParserData and the
 * boolean return.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.jobparser;

import com.dranotia.lpm.pdl.parsing.library.parser.pjl.PjlParser;

import java.nio.MappedByteBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Hashtable;
import java.util.Map;

public class Decider
{
    /**
     * Keyed by MIME type, with "Unknown" as the key for the fallback scanner; Hashtable throws
     * NullPointerException on a null key or factory.
     */
    private final Map<String, IScannerFactory> scannerFactoryTable;
    /**
     * Null until the matching factory first builds it; the cached scanner is then reused for every
     * later job this Decider processes.
     */
    private IScanner scannerXL = null;
    private IScanner scannerPS = null;
    private IScanner scannerPCL = null;
    private IScanner scannerPDF = null;
    
    private IScanner scannerNonPrintable = null;

    public Decider()
    {
        this.scannerFactoryTable = new Hashtable<String, IScannerFactory>();
    }

    /**
     * The first factory registered for a type is kept; registering the same type again is silently
     * ignored.
     */
    public void addScannerFactory(String documentType, IScannerFactory scanner)
    {
        if (!scannerFactoryTable.containsKey(documentType)) {
            scannerFactoryTable.put(documentType, scanner);
        }
    }

    /**
     * Returns null for a null mimeType or when the needed factory was never registered.
     */
    private IScanner getScanner (String mimeType) {
        IScannerFactory scannerFactory = null;
        if(null == mimeType)
        {
            return null;
        }
        // The switch needs an exact match to create a scanner. Any other string, apart from the
        // upper-case "POSTSCRIPT" language name, only creates the "Unknown" scanner.
        switch (mimeType)
        {
            case "application/pclxl":
                if (null == scannerXL)
                {
                    if ((scannerFactory = scannerFactoryTable.get("application/pclxl")) != null)
                    {
                        scannerXL = scannerFactory.createScanner();
                    }
                }
                break;
            case "POSTSCRIPT":
            case "application/postscript":
                if (null == scannerPS)
                {
                    if ((scannerFactory = scannerFactoryTable.get("application/postscript")) != null)
                    {
                        scannerPS = scannerFactory.createScanner();
                        
                    }
                }
                break;
            case "application/pcl":
                if (null == scannerPCL)
                {
                    if ((scannerFactory = scannerFactoryTable.get("application/pcl")) != null)
                    {
                        scannerPCL = scannerFactory.createScanner();
                    }
                }
                break;
            case "application/pdf":
                if (null == scannerPDF)
                {
                    if ((scannerFactory = scannerFactoryTable.get("application/pdf")) != null)
                    {
                        scannerPDF = scannerFactory.createScanner();
                    }
                }
                break;
            default:
                if (null == scannerNonPrintable)
                {
                    if ((scannerFactory = scannerFactoryTable.get("Unknown")) != null)
                    {
                        scannerNonPrintable = scannerFactory.createScanner();
                    }
                }
                break;
        }
        // "application/pclxl" is tested first because "application/pcl" is a substring of it; in
        // the other order, XL jobs would get the PCL scanner.
        if (mimeType.contains("application/pclxl"))
        {
            return scannerXL;
        } else if (mimeType.contains("application/pcl"))
        {
            return scannerPCL;
        } else if (mimeType.contains("application/postscript"))
        {
            return scannerPS;
        } 
        // Upper-case "POSTSCRIPT" language names also map to the PostScript scanner
        else if(mimeType.contains("POSTSCRIPT"))
        {
            return scannerPS;
        }
        else if (mimeType.contains("application/pdf"))
        {
            return scannerPDF;
        }
        else
        {
            return scannerNonPrintable;
        } 
    }

    /**
     * Returns false when no scanner fits or the scanner returns 1, and true otherwise; only the
     * no-scanner path sets an error message here.
     */
    public boolean process (MappedByteBuffer buffer, ParserData parserData)
    {
        int index = 0;
        PjlParser pjlparser=new PjlParser(); 
        // PJL parsing runs before the scanner lookup. Its result, the offset where the PJL header
        // ends, is narrowed to int and passed to the scanner as the start index.
        index = (int)pjlparser.parse(buffer, parserData);
        // A missing mimeType becomes null, which leads to the unrecognized-format error below.
        IScanner parser = getScanner((parserData.get("mimeType") != null)? parserData.get("mimeType").toString() : null);
       
        if (parser == null)
        {
        	parserData.setErrorMessage(LexError.getErrorCode(LexError.JPError.JP_UNRECOGNIZED_INPUT_FORMAT), "Unrecognized input file format."); 
        	return false;
        }
        if(1 == sendDataToScanner(buffer, index, parser, parserData))
        {
        	return false;
        }

        // Keep only the file name part of the given path.
        Path fPath = Paths.get((String) parserData.get("fileName"));
        parserData.set("fileName",(fPath != null && fPath.getFileName() != null) ? fPath.getFileName().toString() : null , true);
        
        return true;
    }    
  
    /**
     * Any scanner result other than 1, such as 0 or -1, collapses to 0 and counts as success.
     */
    private long sendDataToScanner(MappedByteBuffer buffer, int index, IScanner parser, ParserData parserData) 
    {
        if (1 ==parser.parseJob(buffer, index, parserData))
        {
        	return 1;
        }
    	return 0;
    }
}
