/*
 * Holds one RGB colour as three integer channels and sorts it into black, white, gray or colour
 * for the ColorValues checks.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues;

public class RGBColorValues extends ColorValues
{
   private int red;
   private int green;
   private int blue;

   /**
    * @param red
    * @param green
    * @param blue
    */
   public RGBColorValues(int red, int green, int blue)
   {
      this.red = red;
      this.green = green;
      this.blue = blue;
   }

   @Override
   public ColorValues clone()
   {
      return this.doClone();
   }

   private ColorValues doClone()
   {
      // The copy is built from the three ints, so it shares no state with the original.
      return new RGBColorValues(red, green, blue);
   }

   @Override
   public boolean isBlack()
   {
      return (0 == this.red && 0 == this.green && 0 == this.blue);
   }

   @Override
   public boolean isColor()
   {
      // Black and white also have equal channels, so this is true exactly when the channels are
      // not all equal: 255, 0, 0 is colour, while 128, 128, 128 is gray.
      return (!this.isBlack() && !this.isWhite() && !this.isGray());
   }

   @Override
   public boolean isGray()
   {
      // White passes this test too, since 255, 255, 255 has equal channels and is not black;
      // isColor() therefore excludes isWhite() on its own.
      return (!this.isBlack() && this.red == this.green && this.green == this.blue);
   }

   @Override
   public boolean isWhite()
   {
      return (255 == this.red && 255 == this.green && 255 == this.blue);
   }
}
