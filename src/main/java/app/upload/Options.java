/*
 * Immutable wrapper around one Range value, made through a Builder whose value starts null, so
 * DEFAULT holds no range.
 */
package app.upload;

public final class Options {
    public static final Options DEFAULT = builder().build();
    public final Range value;

    public Options(Range value) {
        this.value = value;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Range getValue() {
        return this.value;
    }

    public static final class Builder {
        public Range value = null;

        public Options build() {
            return new Options(this.value);
        }

        /**
         * Returns this builder so setters can be chained before build.
         */
        public Builder setValue(Range value) {
            this.value = value;
            return this;
        }
    }
}
