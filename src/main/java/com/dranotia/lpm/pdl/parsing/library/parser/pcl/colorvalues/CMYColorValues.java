/*
 * Holds one cyan, magenta and yellow triple as a palette color and sorts it into black, white,
 * gray or color by comparing the three values against each other and against 0 and 255.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues;

public class CMYColorValues extends ColorValues
{
   private int cyan;
   private int magenta;
   private int yellow;

   public CMYColorValues()
   {
      this.cyan = 0;
      this.yellow = 0;
      this.magenta = 0;
   }
   
   /**
    * @param cyan
    * @param magenta
    * @param yellow
    */
   public CMYColorValues(int cyan, int magenta, int yellow)
   {
      this.cyan = cyan;
      this.magenta = magenta;
      this.yellow = yellow;
   }
   
   @Override
   public ColorValues clone()
   {
      return this.doClone();
   }

   private ColorValues doClone()
   {
      // Builds a fresh instance from the three ints instead of calling Object.clone, so the copy
      // has its own fields.
      return new CMYColorValues(cyan, magenta, yellow);
   }
   
   @Override
   public boolean isBlack()
   {
      // Black only when all three values are exactly 255; for example 255,255,254 is not black
      // and, since its values differ, counts as color.
      return (255 == this.cyan && 255 == this.magenta && 255 == this.yellow);
   }

   @Override
   public boolean isColor()
   {
      // Color is whatever is not black, white or gray, which means any triple with at least two
      // differing values.
      return (!this.isBlack() && !this.isWhite() && !this.isGray());
   }

   @Override
   public boolean isGray()
   {
      // Equal values count as gray except the all-255 case, which isBlack claims; 0,0,0 passes
      // this test as well, so it is both white and gray.
      return (!this.isBlack() && this.cyan == this.magenta && this.magenta == this.yellow);
   }

   @Override
   public boolean isWhite()
   {
      return (0 == this.cyan && 0 == this.magenta && 0 == this.yellow);
   }

   void set(int cyan, int magenta, int yellow)
   {
      this.cyan = cyan;
      this.magenta = magenta;
      this.yellow = yellow;
   }

   void setCyan(int cyan)
   {
      this.cyan = cyan;
   }

   void setMagenta(int magenta)
   {
      this.magenta = magenta;
   }

   void setYellow(int yellow)
   {
      this.yellow = yellow;
   }
}
