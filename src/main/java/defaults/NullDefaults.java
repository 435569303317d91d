/*
 * Supplies a default EventMaskPolicy, which is always null.
 */
package defaults;

import app.types.EventMaskPolicy;

public abstract class NullDefaults {
   public static final EventMaskPolicy defaultValue() {
      return null;
   }
}
