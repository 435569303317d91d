/*
 * Converts between long, int and double only when the value survives exactly. Each method casts,
 * compares the result with the input, and on a mismatch either returns null or throws
 * IllegalStateException.
 */
package util.numeric;

public abstract class NumericConversionsKt {

    public static final Integer longToIntOrNull(long value) {
        int converted = (int) value;
        // Truncation is caught by comparing back: 4294967301 casts to 5, which differs, so the
        // result is null.
        if (converted == value) {
            return Integer.valueOf(converted);
        }
        return null;
    }

    public static final double longToDouble(long value) {
        double converted = value;
        // Longs above 2^53 may not round-trip. 9007199254740993 becomes 9007199254740992.0, which
        // casts back unequal, so it throws.
        if ((long) converted == value) {
            return converted;
        }
        throw new IllegalStateException((value + " cannot be converted to Double").toString());
    }

    public static final int longToInt(long value) {
        int converted = (int) value;
        if (converted == value) {
            return converted;
        }
        throw new IllegalStateException((value + " cannot be converted to Int").toString());
    }

    public static final Long doubleToLongOrNull(double value) {
        long converted = (long) value;
        // Fractions and NaN fail the comparison, so both give null. 2.5 casts to 2. NaN casts to 0
        // but compares unequal to every value.
        if (converted == value) {
            return Long.valueOf(converted);
        }
        return null;
    }

    public static final Integer doubleToIntOrNull(double value) {
        int converted = (int) value;
        if (converted == value) {
            return Integer.valueOf(converted);
        }
        return null;
    }

    public static final int doubleToInt(double value) {
        int converted = (int) value;
        if (converted == value) {
            return converted;
        }
        throw new IllegalStateException((value + " cannot be converted to Int").toString());
    }

    public static final long doubleToLong(double value) {
        long converted = (long) value;
        if (converted == value) {
            return converted;
        }
        throw new IllegalStateException((value + " cannot be converted to Long").toString());
    }

}
