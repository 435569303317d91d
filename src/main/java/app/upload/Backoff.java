/*
 * Immutable value that pairs a delay with a failure reason and is built through a mutable Builder.
 * The nested FailureReason enum carries explicit numbers, which it exposes through ProtoEnum so a
 * proto encoder can write them as numeric values.
 */
package app.upload;

import com.google.firebase.encoders.proto.ProtoEnum;

public final class Backoff {
    /**
     * Built from untouched Builder defaults: delay 0 and reason REASON_UNKNOWN.
     */
    public static final Backoff DEFAULT = builder().build();
    public final long delay;
    public final FailureReason reason;

    public Backoff(long delay, FailureReason reason) {
        this.delay = delay;
        this.reason = reason;
    }

    public static Builder builder() {
        return new Builder();
    }

    public long getDelay() {
        return this.delay;
    }

    public FailureReason getReason() {
        return this.reason;
    }

    public static final class Builder {
        public long delay = 0;
        public FailureReason reason = FailureReason.REASON_UNKNOWN;

        public Backoff build() {
            return new Backoff(this.delay, this.reason);
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setReason(FailureReason x) {
            this.reason = x;
            return this;
        }
    }

    public enum FailureReason implements ProtoEnum {
        REASON_UNKNOWN(0),
        MESSAGE_TOO_OLD(1),
        CACHE_FULL(2),
        PAYLOAD_TOO_BIG(3),
        MAX_RETRIES_REACHED(4),
        INVALID_PAYLOD(5),
        SERVER_ERROR(6);

        /**
         * Fixed wire value for each constant; here each equals its declaration position, 0 to 6,
         * and changing one changes what gets encoded.
         */
        public final int number;

        FailureReason(int number) {
            this.number = number;
        }

        @Override // com.google.firebase.encoders.proto.ProtoEnum
        public int getNumber() {
            return this.number;
        }
    }
}
