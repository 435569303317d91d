/*
 * Events for a prompt: a stateless dismissal signal that is shared as one instance, and a
 * permission change that carries a granted flag. Both types override equals, hashCode and
 * toString, so events compare and print by content rather than by identity.
 */
package app.home;

public interface PromptEvent {
    public static final class DismissNotificationPrompt implements PromptEvent {
        /**
         * Shared instance. The default constructor stays public, and equals accepts any
         * DismissNotificationPrompt, so separately created instances still compare equal.
         */
        public static final DismissNotificationPrompt INSTANCE = new DismissNotificationPrompt();

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return !(other instanceof DismissNotificationPrompt) ? false : true;
        }

        @Override
        public int hashCode() {
            // A fixed hash, consistent with equals treating every instance as equal.
            return 169662675;
        }

        @Override
        public String toString() {
            return "DismissNotificationPrompt";
        }
    }

    public static final class NotificationPermissionChanged implements PromptEvent {
        public final boolean granted;

        public NotificationPermissionChanged(boolean granted) {
            this.granted = granted;
        }

        public final boolean getGranted() {
            return this.granted;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Equal only to another NotificationPermissionChanged with the same granted value.
            return !(other instanceof NotificationPermissionChanged)
                    ? false
                    : this.granted == ((NotificationPermissionChanged)other).granted;
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode returns 1231 for true and 1237 for false, so equal events hash
            // alike.
            return Boolean.hashCode(this.granted);
        }

        @Override
        public String toString() {
            return "NotificationPermissionChanged(granted=" + this.granted + ")";
        }
    }
}
