/*
 * Offers a static ensureLoaded method with an empty body, so calling it does nothing.
 */
package app.assets;

public abstract class ShortcutCompatStub {
   public static void ensureLoaded() {
   }
}
