/*
 * Creates a platform ShortcutInfo.Builder for a context and shortcut id, and leaves every other
 * setting to the caller.
 */
package app.assets;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public abstract class ShortcutBuilderFactory {
   public static ShortcutInfo.Builder createShortcutBuilder(Context context, String id) {
      return new ShortcutInfo.Builder(context, id);
   }
}
