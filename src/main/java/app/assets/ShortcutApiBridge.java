/*
 * Holds a single static init method whose body does no work.
 */
package app.assets;

public abstract class ShortcutApiBridge {
   public static void init() {
   }
}
