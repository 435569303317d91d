/*
 * Immutable value holding three effect flags; equals, hashCode and toString all cover the three in
 * the same order, so statuses with identical flags compare and hash alike. isAnyEnabled and
 * countEnabled both summarize the flags, and getCountEnabled simply forwards to countEnabled.
 */
package app.music;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Which music effects (DSP, interference, roaming) are enabled.
 */
public final class MusicEffectsStatus {
   public final boolean dspEnabled;
   public final boolean interferenceEnabled;
   public final boolean roamingEnabled;

   /**
    * Stores the flags as given; no combination is rejected.
    */
   public MusicEffectsStatus(final boolean dspEnabled, final boolean interferenceEnabled, final boolean roamingEnabled) {
      this.dspEnabled = dspEnabled;
      this.interferenceEnabled = interferenceEnabled;
      this.roamingEnabled = roamingEnabled;
   }

   /**
    * True exactly when countEnabled would return more than zero.
    */
   public final boolean isAnyEnabled() {
      return this.dspEnabled || this.interferenceEnabled || this.roamingEnabled;
   }

   /** countEnabled as the effects notice reads it, as a property. */
   public final int getCountEnabled() {
      return countEnabled();
   }

   /**
    * Counts true flags by placing the three in a list and iterating; with dsp and roaming on and
    * interference off, the loop increments twice and returns 2.
    */
   public final int countEnabled() {
      List flags = CollectionsKt.listOf(new Boolean[]{this.dspEnabled, this.interferenceEnabled, this.roamingEnabled});
      if (flags.isEmpty()) {
         return 0;
      } else {
         int count = 0;

         Iterator iterator = flags.iterator();
         while (iterator.hasNext()) {
            // The short-circuit && means count is incremented only for a true flag, so false flags
            // leave it unchanged.
            if ((Boolean) iterator.next() && ++count < 0) {
               CollectionsKt.throwCountOverflow();
            }
         }

         return count;
      }
   }

   public final boolean isRoamingEnabled() {
      return this.roamingEnabled;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MusicEffectsStatus)) {
         return false;
      } else {
         MusicEffectsStatus status = (MusicEffectsStatus)other;
         if (this.dspEnabled != status.dspEnabled) {
            return false;
         } else if (this.interferenceEnabled != status.interferenceEnabled) {
            return false;
         } else {
            return this.roamingEnabled == status.roamingEnabled;
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds the flags in field order with multiplier 31, covering the same fields equals
      // compares.
      return (Boolean.hashCode(this.dspEnabled) * 31 + Boolean.hashCode(this.interferenceEnabled)) * 31 + Boolean.hashCode(this.roamingEnabled);
   }

   @Override
   public String toString() {
      boolean dspEnabled = this.dspEnabled;
      boolean interferenceEnabled = this.interferenceEnabled;
      boolean roamingEnabled = this.roamingEnabled;
      StringBuilder builder = new StringBuilder();
      builder.append("MusicEffectsStatus(dspEnabled=");
      builder.append(dspEnabled);
      builder.append(", interferenceEnabled=");
      builder.append(interferenceEnabled);
      builder.append(", roamingEnabled=");
      builder.append(roamingEnabled);
      builder.append(")");
      return builder.toString();
   }
}
