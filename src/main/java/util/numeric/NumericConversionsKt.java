package util.numeric;

/**
 * Each conversion casts and then checks the round trip. OrNull variants return null and the others
 * throw IllegalStateException when the value would change.
 */
public abstract class NumericConversionsKt {

    public static final Integer longToIntOrNull(long j) {
        int i = (int) j;
        if (i == j) {
            return Integer.valueOf(i);
        }
        return null;
    }

    /**
     * Large longs round, so 2^53+1 becomes 2^53 and this throws.
     */
    public static final double longToDouble(long j) {
        double dd = j;
        if ((long) dd == j) {
            return dd;
        }
        throw new IllegalStateException((j + " cannot be converted to Double").toString());
    }

    public static final int longToInt(long j) {
        int i = (int) j;
        if (i == j) {
            return i;
        }
        throw new IllegalStateException((j + " cannot be converted to Int").toString());
    }

    public static final Long doubleToLongOrNull(double d) {
        long j = (long) d;
        if (j == d) {
            return Long.valueOf(j);
        }
        return null;
    }

    /**
     * 2.5 casts to 2 and gives null. NaN never compares equal, so it also gives null.
     */
    public static final Integer doubleToIntOrNull(double d) {
        int i = (int) d;
        if (i == d) {
            return Integer.valueOf(i);
        }
        return null;
    }

    public static final int doubleToInt(double d) {
        int i = (int) d;
        if (i == d) {
            return i;
        }
        throw new IllegalStateException((d + " cannot be converted to Int").toString());
    }

    public static final long doubleToLong(double d) {
        long j = (long) d;
        if (j == d) {
            return j;
        }
        throw new IllegalStateException((d + " cannot be converted to Long").toString());
    }

}
