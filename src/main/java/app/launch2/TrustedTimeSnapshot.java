/*
 * Immutable value holding an epoch-millisecond reading and an advancing flag, compared field by
 * field. For example, 1000 with advancing true hashes to 1000 × 31 + 1231 = 32231. toString labels
 * the flag as isAdvancing, not by its field name.
 */
package app.launch2;

/** A trusted time reading in epoch milliseconds, and whether that time is advancing. */
public final class TrustedTimeSnapshot {
    public final long epochMillis;
    public final boolean advancing;

    public TrustedTimeSnapshot(long epochMillis, boolean advancing) {
        this.epochMillis = epochMillis;
        this.advancing = advancing;
    }

    public final boolean getAdvancing() {
        return advancing;
    }

    public final long getEpochMillis() {
        return epochMillis;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TrustedTimeSnapshot r)) return false;
        return this.epochMillis == r.epochMillis && this.advancing == r.advancing;
    }

    @Override
    public int hashCode() { return java.lang.Long.hashCode(epochMillis) * 31 + java.lang.Boolean.hashCode(advancing); }

    @Override
    public String toString() { return "TrustedTimeSnapshot(epochMillis=" + epochMillis + ", isAdvancing=" + advancing + ")"; }
}
