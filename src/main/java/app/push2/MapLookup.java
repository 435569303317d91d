/*
 * Looks up several keys of a map in order and returns the first value that is non-blank after
 * trimming, or null if none is; getFirstNonBlank only delegates.
 */
package app.push2;

import java.util.Map;

import kotlin.text.StringsKt;

public abstract class MapLookup {
    public static final String getFirstNonBlank(Map<String, String> map, String... keys) {
        return findFirstNonBlank(map, keys);
    }

    // Returns the first trimmed, non-blank value found under the given keys, in order
    public static final String findFirstNonBlank(Map<String, String> map, String... keys) {
        for (String key : keys) {
            String value = map.get(key);
            // For example, with {a = "  ", b = " x "} and keys a then b, a trims to blank and is
            // skipped, so "x" is returned; absent keys are skipped too.
            String trimmed = value != null ? StringsKt.trim(value).toString() : null;
            if (trimmed != null && !StringsKt.isBlank(trimmed)) {
                return trimmed;
            }
        }
        return null;
    }
}
