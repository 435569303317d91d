/*
 * Lists the user actions the ROM screen can report. Each action is a nested field-free class with
 * a shared INSTANCE, so a handler can match an action by type or by equals. Every class compares
 * equal to any object of the same class, returns a fixed per-class hashCode and prints its simple
 * class name. This keeps the actions usable as map keys or in sets.
 */
package app.troubleshooting;

public interface RomsUserAction {
    /**
     * Marker for the cache cleanup button. Since it has no fields, every instance behaves alike,
     * and INSTANCE avoids an allocation per click.
     */
    public static final class CacheCleanupClicked implements RomsUserAction {
        public static final RomsUserAction.CacheCleanupClicked INSTANCE = new RomsUserAction.CacheCleanupClicked();

        @Override
        public boolean equals(Object o) {
            // Returns early for the same reference; the instanceof check below covers other
            // instances of this class and rejects null.
            if (this == o) {
                return true;
            }

            if (!(o instanceof RomsUserAction.CacheCleanupClicked)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // A constant hash meets the equals contract because all instances are equal. Changing
            // it is fine only if every instance still returns the same value.
            return 1999213828;
        }

        @Override
        public String toString() {
            // Logs show just "CacheCleanupClicked", with no interface prefix and no fields.
            return "CacheCleanupClicked";
        }
    }

    /**
     * FactoryResetClicked, FactoryResetConfirmed and FactoryResetDismissed are separate types.
     * They never equal one another, because each equals tests for its own class.
     */
    public static final class FactoryResetClicked implements RomsUserAction {
        public static final RomsUserAction.FactoryResetClicked INSTANCE = new RomsUserAction.FactoryResetClicked();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof RomsUserAction.FactoryResetClicked)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return 1812012545;
        }

        @Override
        public String toString() {
            return "FactoryResetClicked";
        }
    }

    /**
     * Another type-only marker; two FactoryResetConfirmed objects are equal whether or not either
     * is INSTANCE.
     */
    public static final class FactoryResetConfirmed implements RomsUserAction {
        public static final RomsUserAction.FactoryResetConfirmed INSTANCE = new RomsUserAction.FactoryResetConfirmed();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof RomsUserAction.FactoryResetConfirmed)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return -1252212039;
        }

        @Override
        public String toString() {
            return "FactoryResetConfirmed";
        }
    }

    public static final class FactoryResetDismissed implements RomsUserAction {
        public static final RomsUserAction.FactoryResetDismissed INSTANCE = new RomsUserAction.FactoryResetDismissed();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            // Because the class is final, instanceof matches exactly this class here, so no
            // subclass can compare equal to it.
            if (!(o instanceof RomsUserAction.FactoryResetDismissed)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return -288635901;
        }

        @Override
        public String toString() {
            return "FactoryResetDismissed";
        }
    }

    /**
     * Initialize holds no data, so handling it can depend only on its type.
     */
    public static final class Initialize implements RomsUserAction {
        public static final RomsUserAction.Initialize INSTANCE = new RomsUserAction.Initialize();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof RomsUserAction.Initialize)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Negative constants such as this one are valid hash codes; only consistency with
            // equals matters.
            return -668341071;
        }

        @Override
        public String toString() {
            return "Initialize";
        }
    }

    /**
     * LoginConfirmed and LoginDismissed are distinct marker types, built the same way as the other
     * actions.
     */
    public static final class LoginConfirmed implements RomsUserAction {
        public static final RomsUserAction.LoginConfirmed INSTANCE = new RomsUserAction.LoginConfirmed();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof RomsUserAction.LoginConfirmed)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return 1171350167;
        }

        @Override
        public String toString() {
            return "LoginConfirmed";
        }
    }

    /**
     * Equal only to other LoginDismissed objects; it never equals LoginConfirmed.
     */
    public static final class LoginDismissed implements RomsUserAction {
        public static final RomsUserAction.LoginDismissed INSTANCE = new RomsUserAction.LoginDismissed();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof RomsUserAction.LoginDismissed)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return 2134926305;
        }

        @Override
        public String toString() {
            return "LoginDismissed";
        }
    }

    /**
     * PermissionClicked carries no permission name; which permission applies is not part of the
     * action.
     */
    public static final class PermissionClicked implements RomsUserAction {
        public static final RomsUserAction.PermissionClicked INSTANCE = new RomsUserAction.PermissionClicked();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof RomsUserAction.PermissionClicked)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Hash values need not be unique across classes. A clash between two actions would
            // only slow a hash lookup and would not make them equal.
            return 2099942167;
        }

        @Override
        public String toString() {
            return "PermissionClicked";
        }
    }

    /**
     * The interface is not sealed, so code that matches on these types cannot rely on the compiler
     * to list them all. A new action needs its own case wherever actions are dispatched.
     */
    public static final class PowerSettingsClicked implements RomsUserAction {
        public static final RomsUserAction.PowerSettingsClicked INSTANCE = new RomsUserAction.PowerSettingsClicked();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof RomsUserAction.PowerSettingsClicked)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return -2066981216;
        }

        @Override
        public String toString() {
            return "PowerSettingsClicked";
        }
    }

    /**
     * RescanClicked has no payload, so repeated rescans cannot be told apart as actions.
     */
    public static final class RescanClicked implements RomsUserAction {
        public static final RomsUserAction.RescanClicked INSTANCE = new RomsUserAction.RescanClicked();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof RomsUserAction.RescanClicked)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return 467004950;
        }

        @Override
        public String toString() {
            return "RescanClicked";
        }
    }

    /**
     * ServerCheckClicked and ServerDialogDismissed are separate types, and neither carries a
     * server result.
     */
    public static final class ServerCheckClicked implements RomsUserAction {
        public static final RomsUserAction.ServerCheckClicked INSTANCE = new RomsUserAction.ServerCheckClicked();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof RomsUserAction.ServerCheckClicked)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Any fixed int works here, as long as it stays the same for every instance.
            return 5648643;
        }

        @Override
        public String toString() {
            return "ServerCheckClicked";
        }
    }

    /**
     * Like the other dismiss actions, it holds no detail on how the dialog was closed.
     */
    public static final class ServerDialogDismissed implements RomsUserAction {
        public static final RomsUserAction.ServerDialogDismissed INSTANCE = new RomsUserAction.ServerDialogDismissed();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof RomsUserAction.ServerDialogDismissed)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return -899603779;
        }

        @Override
        public String toString() {
            return "ServerDialogDismissed";
        }
    }

    /**
     * StateRepairClicked follows the same equals, hashCode and toString rules as every class in
     * this interface.
     */
    public static final class StateRepairClicked implements RomsUserAction {
        public static final RomsUserAction.StateRepairClicked INSTANCE = new RomsUserAction.StateRepairClicked();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof RomsUserAction.StateRepairClicked)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return 1742565098;
        }

        @Override
        public String toString() {
            return "StateRepairClicked";
        }
    }

    /**
     * As with the rest, INSTANCE is created when this nested class is first initialized.
     */
    public static final class SupportClicked implements RomsUserAction {
        public static final RomsUserAction.SupportClicked INSTANCE = new RomsUserAction.SupportClicked();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof RomsUserAction.SupportClicked)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return -1120028167;
        }

        @Override
        public String toString() {
            return "SupportClicked";
        }
    }
}
