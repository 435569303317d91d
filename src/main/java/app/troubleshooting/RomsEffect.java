/*
 * Defines the effects of the ROM troubleshooting flow as MviEffect values. Each nested class is a
 * field-free marker with a shared INSTANCE. Equality is by type, so any two objects of the same
 * class compare equal whether or not either is INSTANCE. hashCode returns a fixed constant per
 * class to stay consistent with that.
 */
package app.troubleshooting;

import mvi.MviEffect;

public interface RomsEffect extends MviEffect {
    public static final class FactoryResetUnavailableOffline implements RomsEffect {
        /**
         * Callers can send this shared instance instead of allocating, and a fresh new
         * FactoryResetUnavailableOffline() still equals it.
         */
        public static final RomsEffect.FactoryResetUnavailableOffline INSTANCE = new RomsEffect.FactoryResetUnavailableOffline();

        @Override
        public boolean equals(Object o) {
            // The identity check is a shortcut; the instanceof test below gives the same answer
            // for the same object.
            if (this == o) {
                return true;
            }

            // instanceof is false for null, so equals(null) returns false without a separate null
            // check.
            if (!(o instanceof RomsEffect.FactoryResetUnavailableOffline)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // A fixed value makes all equal instances hash alike; it must not vary per instance
            // while equals compares by type alone.
            return 1331517380;
        }

        @Override
        public String toString() {
            // Returns the bare class name, since the class holds no fields to show.
            return "FactoryResetUnavailableOffline";
        }
    }

    /**
     * Same pattern as FactoryResetUnavailableOffline: a field-free marker equal to any other
     * NavigateToLogin.
     */
    public static final class NavigateToLogin implements RomsEffect {
        public static final RomsEffect.NavigateToLogin INSTANCE = new RomsEffect.NavigateToLogin();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof RomsEffect.NavigateToLogin)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return 1214081905;
        }

        @Override
        public String toString() {
            return "NavigateToLogin";
        }
    }

    /**
     * Holds no ticket data; a handler can tell it apart only by its type.
     */
    public static final class NavigateToSupportTicket implements RomsEffect {
        public static final RomsEffect.NavigateToSupportTicket INSTANCE = new RomsEffect.NavigateToSupportTicket();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof RomsEffect.NavigateToSupportTicket)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return -1444056125;
        }

        @Override
        public String toString() {
            return "NavigateToSupportTicket";
        }
    }

    /**
     * Never equal to another effect class, because equals tests for this exact class.
     */
    public static final class OpenBatterySaverSettings implements RomsEffect {
        public static final RomsEffect.OpenBatterySaverSettings INSTANCE = new RomsEffect.OpenBatterySaverSettings();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof RomsEffect.OpenBatterySaverSettings)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return 204036161;
        }

        @Override
        public String toString() {
            return "OpenBatterySaverSettings";
        }
    }

    public static final class OpenStateRepair implements RomsEffect {
        public static final RomsEffect.OpenStateRepair INSTANCE = new RomsEffect.OpenStateRepair();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof RomsEffect.OpenStateRepair)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return 366826312;
        }

        @Override
        public String toString() {
            return "OpenStateRepair";
        }
    }

    /**
     * Follows the same type-only rules for equals, hashCode and toString as the other effects.
     */
    public static final class RequestStorageAccess implements RomsEffect {
        public static final RomsEffect.RequestStorageAccess INSTANCE = new RomsEffect.RequestStorageAccess();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof RomsEffect.RequestStorageAccess)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return 1394490748;
        }

        @Override
        public String toString() {
            return "RequestStorageAccess";
        }
    }
}
