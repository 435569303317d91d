/*
 * Immutable value pairing an int index with any result object. Equality requires both to match,
 * with results compared null-safely. For example, index 2 with a null result hashes to 2 × 31 + 0
 * = 62.
 */
package app.launch2;

import java.util.Objects;

/** Pairs a timestamp source's index with its result. */
public final class TimestampSourceResult {
    public final int index;
    public final Object result;

    public TimestampSourceResult(int index, Object result) {
        this.index = index;
        this.result = result;
    }

    public final int getIndex() {
        return index;
    }

    public final Object getResult() {
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TimestampSourceResult r)) return false;
        if (this.index != r.index) return false;
        if (!Objects.equals(this.result, r.result)) return false;
        return true;
    }

    @Override
    public int hashCode() { return java.lang.Integer.hashCode(index) * 31 + Objects.hashCode(result); }

    @Override
    public String toString() { return "TimestampSourceResult(index=" + index + ", result=" + result + ")"; }
}
