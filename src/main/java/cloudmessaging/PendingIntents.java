/*
 * Works out the mutable PendingIntent flag once, at class load, and wraps
 * PendingIntent.getBroadcast with its arguments passed through unchanged.
 */
package cloudmessaging;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public abstract class PendingIntents {
   public static final int flagMutable;

   static {
      int flag;
      if (Build.VERSION.SDK_INT >= 31) {
         // 33554432 is PendingIntent.FLAG_MUTABLE, which exists only from API 31; on older
         // versions 0 is used instead.
         flag = 33554432;
      } else {
         flag = 0;
      }

      flagMutable = flag;
   }

   public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
      return PendingIntent.getBroadcast(context, requestCode, intent, flags);
   }
}
