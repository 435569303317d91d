/*
 * Immutable pair of start and end longs built through a chained Builder; both default to 0, so
 * DEFAULT spans 0 to 0.
 */
package app.upload;

public final class Range {
    public static final Range DEFAULT = builder().build();
    public final long end;
    public final long start;

    public Range(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public static Builder builder() {
        return new Builder();
    }

    public long getStart() {
        return this.start;
    }

    public long getEnd() {
        return this.end;
    }

    public static final class Builder {
        public long start = 0;
        public long end = 0;

        /**
         * Stores the values as given, with no ordering between start and end enforced; start 5
         * with end 2 builds as is.
         */
        public Range build() {
            return new Range(this.start, this.end);
        }

        public Builder setStart(long start) {
            this.start = start;
            return this;
        }

        public Builder setEnd(long end) {
            this.end = end;
            return this;
        }
    }
}
