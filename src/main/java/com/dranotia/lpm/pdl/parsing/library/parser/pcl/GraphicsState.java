/*
 * Holds the mutable graphics state that GL2Parser passes to its GL2 operators: the active palette,
 * a keyed store and a stack of palettes, pen and foreground colors, three integer color
 * components, palette and pattern IDs, character and font fields, and a raster-data flag. It has
 * no logic beyond the constructor's defaults. All changes come from callers, through the setters
 * or by mutating the collections the getters return.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl;

import com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues.ColorValues;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.palettes.Palette;
import com.dranotia.lpm.pdl.parsing.library.parser.pcl.palettes.SimpleColorPalette;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Stack;

public class GraphicsState {

  /**
   * A Hashtable, so it rejects null keys and values and synchronizes each call.
   */
  private final Map<Integer, Palette> paletteStore;
  private final Stack<Palette> paletteStack;

  private Palette activePalette;

  private ColorValues foregroundColor;
  private ColorValues penColor;

  private Map<Integer, Byte> nonPrintableCharMap;
  private int nonPrintableCharLength;
  private int colorComponentA;
  private int colorComponentB;
  private int colorComponentC;

  private boolean foundRasterData;

  private byte charCode;
  private int primaryFontId;

  private int paletteControlID;
  private int patternID;
  private int paletteSelectID;

  /**
   * Starts with a one-palette SimpleColorPalette and takes both pen and foreground color from its
   * color 1. charCode, primaryFontId, nonPrintableCharLength and foundRasterData keep their
   * default zero or false.
   */
  public GraphicsState() {
    this.nonPrintableCharMap = new HashMap<>();
    this.paletteStore = new Hashtable<>();
    this.paletteStack = new Stack<>();
    this.activePalette = new SimpleColorPalette(1);
    this.penColor = activePalette.getPaletteColor(1);
    this.foregroundColor = activePalette.getPaletteColor(1);
    this.colorComponentA = 0;
    this.colorComponentB = 0;
    this.colorComponentC = 0;
    this.paletteControlID = 0;
    this.paletteSelectID = 0;
    this.patternID = 0;
  }

  public ColorValues getForegroundColor() {
    return foregroundColor;
  }

  public void setForegroundColor(ColorValues cv) {
    this.foregroundColor = cv;
  }

  public ColorValues getPenColor() {
    return penColor;
  }

  public void setPenColor(ColorValues cv) {
    this.penColor = cv;
  }

  public byte getCharCode() {
    return charCode;
  }

  public void setCharCode(byte charCode) {
    this.charCode = charCode;
  }

  public int getPrimaryFontId() {
    return primaryFontId;
  }

  public void setPrimaryFontId(int primaryFontId) {
    this.primaryFontId = primaryFontId;
  }

  /**
   * Returns the map itself, not a copy, so callers fill it in place; getPaletteStack and
   * getPaletteStore do the same with their collections.
   */
  public Map<Integer, Byte> getNonPrintableCharMap() {
    return nonPrintableCharMap;
  }

  public int getNonPrintableCharLength() {
    return nonPrintableCharLength;
  }

  public void setNonPrintableCharLength(int nonPrintableCharLength) {
    this.nonPrintableCharLength = nonPrintableCharLength;
  }

  public boolean isFoundRasterData() {
    return foundRasterData;
  }

  public void setFoundRasterData(boolean foundRasterData) {
    this.foundRasterData = foundRasterData;
  }

  public Stack<Palette> getPaletteStack() {
    return paletteStack;
  }

  public Map<Integer, Palette> getPaletteStore() {
    return paletteStore;
  }

  public Palette getActivePalette() {
    return activePalette;
  }

  /**
   * Only replaces the reference: penColor and foregroundColor keep the ColorValues taken from the
   * earlier palette until they are set explicitly.
   */
  public void setActivePalette(Palette newPalette) {
    this.activePalette = newPalette;
  }

  public int getPaletteControlID() {
    return paletteControlID;
  }

  public void setPaletteControlID(int paletteControlID) {
    this.paletteControlID = paletteControlID;
  }

  public int getPaletteSelectID() {
    return paletteSelectID;
  }

  public void setPaletteSelectID(int paletteSelectID) {
    this.paletteSelectID = paletteSelectID;
  }

  public int getPatternID() {
    return patternID;
  }

  public void setPatternID(int patternID) {
    this.patternID = patternID;
  }

  public int getColorComponentA() {
    return colorComponentA;
  }

  public void setColorComponentA(int colorComponentA) {
    this.colorComponentA = colorComponentA;
  }

  public int getColorComponentB() {
    return colorComponentB;
  }

  public void setColorComponentB(int colorComponentB) {
    this.colorComponentB = colorComponentB;
  }

  public int getColorComponentC() {
    return colorComponentC;
  }

  public void setColorComponentC(int colorComponentC) {
    this.colorComponentC = colorComponentC;
  }
}
