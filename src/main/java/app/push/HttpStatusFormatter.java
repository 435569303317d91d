/*
 * Maps an HTTP status code to a family label and holds fixed lists of bucket bounds. statusFamily
 * tests each hundred-wide range in turn and falls back to unknown for null or for anything outside
 * 100 to 599. The nested Buckets singleton builds all its lists once, in a static initializer.
 */
package app.push;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class HttpStatusFormatter {
   public static final HttpStatusFormatter INSTANCE = new HttpStatusFormatter();

   public final String statusFamily(Integer status) {
      // A missing status gives unknown instead of failing when the value is unboxed.
      if (status == null) {
         return "unknown";
      } else {
         Integer code = status;
         int intValue = code;
         // Each range is half-open: 200 gives 2xx and 199 gives 1xx, while 600 and 99 both end in
         // unknown.
         if (100 <= intValue && intValue < 200) {
            return "1xx";
         } else {
            int intValue1 = code;
            if (200 <= intValue1 && intValue1 < 300) {
               return "2xx";
            } else {
               int intValue2 = code;
               if (300 <= intValue2 && intValue2 < 400) {
                  return "3xx";
               } else {
                  int intValue3 = code;
                  if (400 <= intValue3 && intValue3 < 500) {
                     return "4xx";
                  } else {
                     int intValue4 = code;
                     return 500 <= intValue4 && intValue4 < 600 ? "5xx" : "unknown";
                  }
               }
            }
         }
      }
   }

   public static final class Buckets {
      public static final HttpStatusFormatter.Buckets INSTANCE;
      /**
       * Six increasing bounds, from 500 up to 30000.
       */
      public static final List defaultBuckets = CollectionsKt.listOf(new Long[]{500L, 1000L, 2000L, 5000L, 10000L, 30000L});
      public static final List fineBuckets;
      public static final List coarseBuckets;
      public static final List percentileBuckets;
      /**
       * Set to 8 here; it is not derived from the size of any list.
       */
      public static final int bucketCount;

      static {
         HttpStatusFormatter.Buckets instance = new HttpStatusFormatter.Buckets();
         INSTANCE = instance;
         // These boxed values are reused across the three lists built below.
         Long one = 1L;
         Long five = 5L;
         Long ten = 10L;
         Long twentyFive = 25L;
         Long fifty = 50L;
         Long hundred = 100L;
         fineBuckets = CollectionsKt.listOf(new Long[]{one, five, ten, twentyFive, fifty, hundred});
         // The same values as fineBuckets, without the final 100.
         coarseBuckets = CollectionsKt.listOf(new Long[]{one, five, ten, twentyFive, fifty});
         percentileBuckets = CollectionsKt.listOf(new Long[]{ten, twentyFive, fifty, 75L, 90L, hundred});
         bucketCount = 8;
      }

      public final List getDefaultBuckets() {
         return defaultBuckets;
      }

      public final List getFineBuckets() {
         return fineBuckets;
      }
   }
}
