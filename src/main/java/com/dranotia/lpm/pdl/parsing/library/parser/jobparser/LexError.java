package com.dranotia.lpm.pdl.parsing.library.parser.jobparser;

/**
 * Each error code is a family base plus the constant's ordinal. For example, PJL_FILE_TOO_SHORT is
 * 300 + 1 = 301 and JP_UNRECOGNIZED_INPUT_FORMAT is 200 + 2 = 202.
 */
public class LexError {
	
	public static final int LEX_SUCCESS = 0;
	public static final int LEX_FAILURE = 1;
	
    private LexError() {
    	// Not instantiated; only static members are used.
    }
    
    /**
     * Constant order is part of the code value, so inserting or reordering shifts every later
     * code. A family with more than 100 constants would run into the next base.
     */
    public enum JPError {
    	JP_INTERNAL_ERROR, // Unknown error.
    	JP_LINUX_JOB, // Job is a Linux Job.
    	JP_UNRECOGNIZED_INPUT_FORMAT, // Input format is not PS or PCL or PDF.
    	JP_MIMETYPE_DETECTION_LIB_ERROR, // mimetype detection lib failure.
    	JP_PDF_PARSING_LIB_ERROR; // PDF_parsing lib failure.
    	
    	private static final int JP_ERROR_BASE_VAL = 200;  	
    }
    
    
    public enum PJLError {
    	PJL_INTERNAL_ERROR, // Unknown error.
    	PJL_FILE_TOO_SHORT; // pjl file too short.
    	
    	private static final int PJL_ERROR_BASE_VAL = 300;   	
    }
    
    public enum PCLError {
    	PCL_INTERNAL_ERROR; // Unknown error.
    	
    	private static final int PCL_ERROR_BASE_VAL = 400;  	    	
    }

    public enum JPMError {
    	JPM_INTERNAL_ERROR, // Unknown error.
        JPM_FILE_TOO_BIG,  // input job size is greater than supported limit.
        JPM_EMPTY_FILE,  // input job size is zero.
    	JPM_IO_OPERATION_ERROR; // failure during file operations.
    	
    	private static final int JPM_ERROR_BASE_VAL = 100;   	
    }

    
    public enum XLError {
    	XL_INTERNAL_ERROR; // Unknown error.
    	
    	private static final int XL_ERROR_BASE_VAL = 500;  	
    }
    
    public enum PSError {
    	PS_INTERNAL_ERROR; // Unknown error.
    	
    	private static final int PS_ERROR_BASE_VAL = 600;	    
    }
    
    public enum PDFError {
    	PDF_INTERNAL_ERROR, // Unknown error.
    	PDF_PARSING_ERROR; // File is corrupt or not recognized as a pdf.
    	
    	private static final int PDF_ERROR_BASE_VAL = 700;   	
    }

    public enum NPError {
    	NP_INTERNAL_ERROR, // Unknown error.
    	NP_MIMETYPE_DETECTION_ERROR; // mimetype detection lib failure.
    	
    	private static final int NP_ERROR_BASE_VAL = 800;   	
    }

    
    /**
     * Null, or an enum from outside these families, yields 0. That is the same value as
     * LEX_SUCCESS.
     */
    public static int getErrorCode(Enum err) {
    	
    	int errorCode;
    	if (err instanceof JPMError) {  	
    		errorCode = JPMError.JPM_ERROR_BASE_VAL + err.ordinal();
    	}
    	else if (err instanceof JPError) {  	
    		errorCode = JPError.JP_ERROR_BASE_VAL + err.ordinal();

    	}
    	else if (err instanceof PJLError) {  	
    		errorCode = PJLError.PJL_ERROR_BASE_VAL + err.ordinal();

    	}
    	else if (err instanceof PCLError) {  	
    		errorCode = PCLError.PCL_ERROR_BASE_VAL + err.ordinal();

    	}
       	else if (err instanceof XLError) {  	
    		errorCode = XLError.XL_ERROR_BASE_VAL + err.ordinal();

    	}
    	else if (err instanceof PSError) {  	
    		errorCode = PSError.PS_ERROR_BASE_VAL + err.ordinal();

    	}
    	else if (err instanceof PDFError) {  	
    		errorCode = PDFError.PDF_ERROR_BASE_VAL + err.ordinal();

    	}
    	else if (err instanceof NPError) {  	
    		errorCode = NPError.NP_ERROR_BASE_VAL + err.ordinal();

    	}
    	else {
    		errorCode = LEX_SUCCESS; // Not a valid error.
    	}
    	return errorCode;    	
    }
	

}
