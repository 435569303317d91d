/*
 * Defines two immutable MVI intents for fetching, each carrying only a fromSplash flag and
 * compared by that flag; both implement SubscriptionRequest, which extends mvi.MviIntent.
 */
package app.subscription;

/**
 * Subscription fetch requests.
 */
abstract public interface SubscriptionRequest extends mvi.MviIntent {
    /**
     * Requests the user group; two instances with the same fromSplash are equal and hash alike.
     */
    final class FetchUserGroupRequest implements SubscriptionRequest {
        public final boolean fromSplash;

        public FetchUserGroupRequest(boolean fromSplash) {
            this.fromSplash = fromSplash;
        }

        public final boolean getFromSplash() {
            return fromSplash;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof FetchUserGroupRequest)) {
                return false;
            } else {
                FetchUserGroupRequest request = (FetchUserGroupRequest)other;
                // The instanceof check rejects FetchServerTimeRequest, so
                // FetchUserGroupRequest(true) never equals FetchServerTimeRequest(true), although
                // their hashes match.
                return this.fromSplash == request.fromSplash;
            }
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false, the same values the other
            // request uses.
            int hash = Boolean.hashCode(this.fromSplash);
            return hash;
        }

        @Override
        public String toString() {
            // The label drops the Request suffix: new FetchUserGroupRequest(true) prints
            // FetchUserGroup(fromSplash=true).
            return "FetchUserGroup(fromSplash=" + this.fromSplash + ")";
        }
    }

    /**
     * Matches FetchUserGroupRequest field for field; only the type and the toString label differ.
     */
    final class FetchServerTimeRequest implements SubscriptionRequest {
        public final boolean fromSplash;

        public FetchServerTimeRequest(boolean fromSplash) {
            this.fromSplash = fromSplash;
        }

        public final boolean getFromSplash() {
            return fromSplash;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof FetchServerTimeRequest)) {
                return false;
            } else {
                FetchServerTimeRequest request = (FetchServerTimeRequest)other;
                return this.fromSplash == request.fromSplash;
            }
        }

        @Override
        public int hashCode() {
            int hash = Boolean.hashCode(this.fromSplash);
            return hash;
        }

        @Override
        public String toString() {
            // new FetchServerTimeRequest(false) prints FetchServerTime(fromSplash=false).
            return "FetchServerTime(fromSplash=" + this.fromSplash + ")";
        }
    }
}
