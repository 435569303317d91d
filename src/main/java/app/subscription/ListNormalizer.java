package app.subscription;

import kotlin.text.StringsKt;

/**
 * Comma handling for raw list values.
 */
public abstract class ListNormalizer {

    // Constants
    private static final char PERSIAN_COMMA = '\u060C';
    private static final char ENGLISH_COMMA = ',';

    /**
     * Keeps one side of the Arabic comma, then of the ASCII comma, and trims the result.
     *
     * @param raw Raw string (nullable, treated as empty)
     * @return The trimmed part
     */
    public static final String normalizeCommaList(String raw) {
        // Null becomes empty, so a null input yields a string instead of throwing.
        String input = raw != null ? raw : "";

        // The Arabic comma is handled first, so the ASCII comma is only looked for in what that
        // step kept.
        String beforePersianComma = StringsKt.substringBefore(input, PERSIAN_COMMA, input);
        return StringsKt.trim(
                        StringsKt.substringBefore(
                                beforePersianComma,
                                ENGLISH_COMMA,
                                beforePersianComma
                        )
                )
                .toString();
    }
}
