/*
 * Immutable container that groups a time window, a list of Metadata entries, retry options and a
 * string tag, and Serializer encodes it to bytes. A Builder collects these through chained setters
 * and addEntry. Its build step wraps the builder's own entry list read-only and does not copy it.
 */
package app.upload;

import app.serialization.Serializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Envelope {
    public static final Envelope EMPTY = builder().build();
    public final List entries;
    public final Options retry;
    public final Span window;
    public final String tag;

    public Envelope(Span window, List entries, Options retry, String tag) {
        this.window = window;
        this.entries = entries;
        this.retry = retry;
        this.tag = tag;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getTag() {
        return this.tag;
    }

    public Options getRetry() {
        return this.retry;
    }

    public List getEntries() {
        return this.entries;
    }

    public Span getWindow() {
        return this.window;
    }

    public byte[] toBytes() {
        return Serializer.encode(this);
    }

    public static final class Builder {
        public List entries;
        public Options retry;
        public Span window;
        public String tag = "";

        /**
         * Window and retry start null and the tag empty, so EMPTY has no window, no retry and no
         * entries.
         */
        public Builder() {
            this.window = null;
            this.entries = new ArrayList();
            this.retry = null;
        }

        public Builder addEntry(Metadata metadata) {
            this.entries.add(metadata);
            return this;
        }

        /**
         * The built list is a view of the builder's list, so entries added through the same
         * builder after build also appear in the envelope.
         */
        public Envelope build() {
            return new Envelope(this.window, Collections.unmodifiableList(this.entries), this.retry, this.tag);
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRetry(Options retry) {
            this.retry = retry;
            return this;
        }

        public Builder setWindow(Span window) {
            this.window = window;
            return this;
        }
    }
}
