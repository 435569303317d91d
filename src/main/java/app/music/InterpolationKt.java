/*
 * lerp only forwards to lerpClamped, so both clamp the fraction: from 10 to 20 with fraction 1.5
 * gives 20, and with -0.5 gives 10.
 */
package app.music;

import kotlin.ranges.RangesKt;

/**
 * Linear interpolation with the fraction clamped to [0, 1].
 */

public abstract class InterpolationKt {
   public static final double lerp(final double from, final double to, final double amount) {
      return lerpClamped(from, to, amount);
   }

   public static final double lerpClamped(final double from, final double to, final double fraction) {
      return from + (to - from) * RangesKt.coerceIn(fraction, 0.0, 1.0);
   }
}
