/*
 * Wraps the platform AdaptiveIconDrawable constructor so callers can build an adaptive icon from
 * one background drawable and one foreground drawable.
 */
package app.assets;

import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

public abstract class AdaptiveIconFactory {
   public static AdaptiveIconDrawable createAdaptiveIcon(Drawable background, Drawable foreground) {
      return new AdaptiveIconDrawable(background, foreground);
   }
}
