package app.version;

/** Android release names by API level, for DeviceInfo.getVersionName(). */
public final class VersionNames {
    private static final String[] NAMES = {
        null, "1.0", "1.1", "1.5", "1.6", "2.0", "2.0.1", "2.1", "2.2", "2.3", "2.3.3",
        "3.0", "3.1", "3.2", "4.0", "4.0.3", "4.1", "4.2", "4.3", "4.4", "4.4W",
        "5.0", "5.1", "6.0", "7.0", "7.1", "8.0", "8.1", "9", "10", "11",
        "12", "12L", "13", "14", "15", "16",
    };

    private VersionNames() {
    }

    /** The release name of an API level, or "API " + level for one this table does not know. */
    public static String nameOf(int level) {
        if (level > 0 && level < NAMES.length) {
            return NAMES[level];
        }
        return "API " + level;
    }
}
