/*
 * Both functions return null for null input; parsePositiveLong returns a parsed value only when it
 * is above zero, and parseIdFromPath applies it to substringAfterLast of path on '/'.
 */
package app.music;

import text.NumberParsing;
import text.StringsKt;

/**
 * Parsers for positive numeric ids.
 */

public abstract class TrackIdParsingKt {
   public static final Long parsePositiveLong(final String value) {
      if (value != null) {
         Long it = NumberParsing.toLongOrNull(value);
         if (it != null && it > 0L) {
            return it;
         }
      }

      return null;
   }

   public static final Long parseIdFromPath(final String path) {
      return parsePositiveLong(path != null ? StringsKt.substringAfterLast(path, '/', "") : null);
   }
}
