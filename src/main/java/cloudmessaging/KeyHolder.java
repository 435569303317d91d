/*
 * Keeps a fixed EMPTY FilesystemObserver and a volatile current one. current starts out as EMPTY
 * and is what getCurrent returns.
 */
package cloudmessaging;

public abstract class KeyHolder {
   public static final FilesystemObserver EMPTY;
   public static volatile FilesystemObserver current;

   static {
      FilesystemObserver empty = (FilesystemObserver)(new EmptyKey((byte[])null));
      EMPTY = empty;
      current = empty;
   }

   public static FilesystemObserver getCurrent() {
      return current;
   }
}
