/*
 * Base type for palette colors: each classification test answers false unless a subclass overrides
 * it, and clone makes a field-by-field copy through Object.clone.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.pcl.colorvalues;

/**
 * Defines the color values contained in ColorId for the active Palette
 */
public abstract class ColorValues implements Cloneable
{
   public boolean isBlack()
   {
      return false;
   }

   public boolean isColor()
   {
      return false;
   }

   public boolean isGray()
   {
      return false;
   }

   public boolean isWhite()
   {
      return false;
   }

   @Override
   public ColorValues clone()
   {
      ColorValues clone = null;
      try
      {
         clone = (ColorValues) super.clone();
      }
      catch (CloneNotSupportedException exception)
      {
         // Ignore
      }
      // Because this class implements Cloneable, super.clone does not throw here, so the null
      // fallback is not reached.
      return clone;
   }
}
