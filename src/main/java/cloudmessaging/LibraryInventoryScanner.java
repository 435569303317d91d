/*
 * Handler bound to the given looper, with an optional callback. Each constructor also calls
 * Looper.getMainLooper and discards the result.
 */
package cloudmessaging;

import android.os.Handler;
import android.os.Looper;

public class LibraryInventoryScanner extends Handler {
   public LibraryInventoryScanner(Looper looper) {
      super(looper);
      Looper.getMainLooper();
   }

   public LibraryInventoryScanner(Looper looper, Handler.Callback callback) {
      super(looper, callback);
      Looper.getMainLooper();
   }
}
