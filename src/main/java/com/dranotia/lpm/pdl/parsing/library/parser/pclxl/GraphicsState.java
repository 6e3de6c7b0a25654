/*
 * Keeps the current interpreter state for a page: the pen, brush and last RGB colors, the color
 * space, depth and mapping, the raster operation, media size, type and source, and the text data
 * and text pen color lists. It also owns the shared DataValue. Attribute operators such as
 * RGBColor pop their operands from that DataValue and write the result back here through
 * setRGBColor. A value of -1 marks a color setting that is not yet known. Call setCustomMediaSize
 * before setCustomMediaSizeUnits, because the units call rescales the stored size.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pclxl;

import com.dranotia.lpm.parsing.library.parser.constants.MediaSize;
import com.dranotia.lpm.parsing.library.parser.constants.MediaType;
import com.dranotia.lpm.parsing.library.parser.constants.PaperSource;

import java.util.ArrayList;
import java.util.List;

/**
* GraphicsState represents the operation of the PCL interpreter for the GraphicState
* - keeps track of current values for GraphicState attributes
*   
*/

public class GraphicsState {

	/**
	 * Enumeration of ColorDepth
	 */
	static final char E1BIT = 0;
	static final char E4BIT = 1;
	/**
	 * E4BIT and E8BIT are the only depths that isImageColor accepts.
	 */
	static final char E8BIT = 2;
	
	/**
	 * Enumeration of IndexedPixelEncoding
	 */
	static final char EDIRECT_PIXEL = 0;
	static final char EINDEXED_PIXEL = 1;

	/**
	 * Enumeration of ColorSpace
	 */
	static final char EGRAY = 1;
	/**
	 * isImageColor accepts only ERGB; EGRAY has the same value 1 as E4BIT and EINDEXED_PIXEL, so
	 * compare each of these only against its own field.
	 */
	static final char ERGB = 2;

	
	
	private boolean sameSize;
	private boolean sameType;
	private boolean blankPage;
	/**
	 * sameSource is not set in the constructor, so it starts false by field default.
	 */
	private boolean sameSource;

	private MediaType mediaType;
	private MediaSize mediaSize;
	private PaperSource paperSource;

	private RGBColorValue penColor;
	private RGBColorValue brushColor;
	private RGBColorValue rgbColor;
	/**
	 * The reset methods replace these lists instead of clearing them, so a list taken earlier from
	 * a getter keeps its old contents.
	 */
	private List<RGBColorValue> textPenColorList;
	private List<byte[]> textDataList;
	
	/**
	 * This DataValue is shared with the attribute operators, which read and pop it through
	 * getDatavalue; setDatavalue swaps it for every later caller.
	 */
	private DataValue datavalue;


	private byte colorSpace;
	private byte colorDepth;
	private byte colorMapping;
	private byte rop3Operation;

	private byte customMediaSizeUnits;
	private float customMediaSizeX;
	/**
	 * These are floats so that the divide by 10 in setCustomMediaSizeUnits keeps fractions.
	 */
	private float customMediaSizeY;

	/**
	 * 
	 * Constructor for GraphicsState
	 * Initialize current GraphicsState
	 * 
	 */
	public GraphicsState() {
		datavalue = new DataValue();
		textDataList = new ArrayList<>();
		textPenColorList = new ArrayList<>();

		// -1 means not set yet; isImageColor stays false until both space and depth are set.
		colorSpace = -1;
		colorDepth = -1;
		colorMapping = -1;
		customMediaSizeX = 0;
		customMediaSizeY = 0;
		customMediaSizeUnits = 0;
		rop3Operation = 0x00;
		// (-1, -1, -1) is the unset color; setPenPageAttribute and setBrushPageAttribute skip it.
		penColor = new RGBColorValue(-1, -1, -1);
		brushColor = new RGBColorValue(-1, -1, -1);
		rgbColor = new RGBColorValue(-1, -1, -1);
		sameSize = false;
		sameType = false;
		blankPage=false;
		
	}

	/**
	 * setColorSpace
	 */
	public void setColorSpace(byte colorSpace) {
		this.colorSpace = colorSpace;
	}

	/**
	 * setColorDepth
	 */
	public void setColorDepth(byte colorDepth) {
		this.colorDepth = colorDepth;
	}
	
	public List<byte[]> getTextDataList() {
		return textDataList;
	}

	public void resetTextDataList() {
		this.textDataList = new ArrayList<>();
	}

	public void addTextData(byte[] textData) {
		getTextDataList().add(textData);
	}

	public List<RGBColorValue> getTextPenColorList() {
		return textPenColorList;
	}

	public void resetTextPenColorList() {
		this.textPenColorList = new ArrayList<>();
	}

	public void addTextPenColor(RGBColorValue textPenColor) {
		getTextPenColorList().add(textPenColor);
	}


	/**
	 * setColorMapping
	 */
	public void setColorMapping(byte colorMapping) {
		this.colorMapping = colorMapping;
	}

	/**
	 * setRGBColor
	 */
	public void setRGBColor(RGBColorValue cv) {
		// All three fields refer to the same object, so a later set() on any one of them changes
		// all three.
		rgbColor = cv;
		penColor = cv;
		brushColor = cv;
	}

	/**
	 * setROP3Operation
	 */
	public void setROP3Operation(byte operation) {
		this.rop3Operation = operation;
	}
	
	/**
	 * setPenColor
	 */
	public void setPenColor() {
		// This copies the reference held in rgbColor, which stays (-1, -1, -1) until setRGBColor
		// is called.
		penColor = rgbColor;
	}
	
	/**
	 * setPenColor
	 */
	public void setPenColor(RGBColorValue cv) {
		penColor = cv;
	}

	/**
	 * setBrushColor
	 */
	public void setBrushColor() {
		brushColor = rgbColor;
	}

	/**
	 * setBrushColor
	 */
	public void setBrushColor(RGBColorValue cv) {
		brushColor = cv;
	}

	
	/**
	 * IsImageColor
	 */	
	public boolean isImageColor() {
		// For example, ERGB with E8BIT gives true, while ERGB with E1BIT or EGRAY with E8BIT gives
		// false.
		if(colorSpace==ERGB)
			{
			if(colorDepth==E8BIT||colorDepth==E4BIT) return true;				
			}
		return false;
	}

	
	/**
	 * getPenColor
	 */
	public RGBColorValue getPenColor() {
		return penColor;
	}

	/**
	 * getBrushColor
	 */
	public RGBColorValue getBrushColor() {
		return brushColor;
	}


	/**
	 * getMediaType
	 */
	public MediaType getMediaType() {
		return mediaType;
	}

	/**
	 * setMediaType
	 */
	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	/**
	 * getPaperSource
	 */
	public PaperSource getPaperSource() {
		return paperSource;
	}

	/**
	 * setPaperSource
	 */
	public void setPaperSource(PaperSource paperSource) {
		this.paperSource = paperSource;
	}

	/**
	 * getMediaSize
	 */
	public MediaSize getMediaSize() {
		// mediaSize is null until a setter runs, and that case is reported as CUSTOM.
		if (mediaSize == null) {
			return MediaSize.CUSTOM;
		}
		return mediaSize;
	}

	/**
	 * setMediaSize
	 */
	public void setMediaSize(MediaSize mediaSize) {
		this.mediaSize = mediaSize;
		// A named size clears any earlier custom dimensions to 0.
		this.customMediaSizeX = 0;
		this.customMediaSizeY = 0;
	}
   
	/**
	 * setCustomMediaSize
	 */
	public void setCustomMediaSize(MediaSize mediaSize, int sizeX, int sizeY) {
		// The int sizes are widened to float and stay in the job's units until
		// setCustomMediaSizeUnits is called.
		this.mediaSize = mediaSize;
		this.customMediaSizeX = sizeX;
		this.customMediaSizeY = sizeY;
	}
	
	/**
	 * setCustomMediaSizeUnits
	 */
	public void setCustomMediaSizeUnits(byte units) {
		customMediaSizeUnits = units;
		// Units 2 divides the stored size by 10, so 2100 x 2970 becomes 210.0 x 297.0. Each
		// further call with 2 divides again. Units 1 and any other value leave the size as it is.
		switch (units) {
		case 2: //MM
			customMediaSizeX /= 10.0F;
			customMediaSizeY /= 10.0F;
			break;
		case 1: //Inches
		default:
			break;
		}
	}
	
	public DataValue getDatavalue() {
		return datavalue;
	}

	public void setDatavalue(DataValue datavalue) {
		this.datavalue = datavalue;
	}

	/**
	 * setNull
	 */
	public void setNull() {}

	
    /**
    * isSameSize
    */
    public boolean isSameSize() {
       return sameSize;
	}
    
    /**
     * setSameSize
     */
     public void setSameSize(boolean isSameSize) {
        sameSize = isSameSize;
     }
    
    /**
    * isSameType
    */
    public boolean isSameType() {
			  return sameType;
     }
    
    /**
	 * setSameType
	 */
    public void setSameType(boolean isSameType) {
	   sameType=isSameType;
	}

    /**
     * isBlankPage
     */
    public boolean isBlankPage() {
				  return blankPage;
	 }
    
    /**
	 * setBlankPage
	 */
    public void setBlankPage(boolean blankPage) {
		   this.blankPage=blankPage;
		}

    
    /**
     * isSameSource
     */
     public boolean isSameSource() {
       return sameSource;
    }
    
     /**
     * setSameSource
     */
     public void setSameSource(boolean sameSource) {
        this.sameSource = sameSource;
     }


   
}
