/*
 * Stateless singleton whose only instance is created in the static initializer.
 */
package defaults;

public final class Sentinel {
   public static final Sentinel INSTANCE;

   static {
      Sentinel instance = new Sentinel();
      INSTANCE = instance;
   }
}
