/*
 * Immutable start/end pair of longs made through a chained Builder; both default to 0, so DEFAULT
 * is the empty span 0 to 0.
 */
package app.upload;

public final class Span {
    public static final Span DEFAULT = builder().build();
    public final long end;
    public final long start;

    public Span(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public static Builder builder() {
        return new Builder();
    }

    public long getEnd() {
        return this.end;
    }

    public long getStart() {
        return this.start;
    }

    public static final class Builder {
        public long start = 0;
        public long end = 0;

        /**
         * Passes the values through unchanged; nothing requires end to be at least start, so start
         * 9 with end 3 is kept.
         */
        public Span build() {
            return new Span(this.start, this.end);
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
