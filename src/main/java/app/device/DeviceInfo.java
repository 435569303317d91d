package app.device;

import android.os.Build;

import app.version.VersionNames;

public class DeviceInfo {
    public boolean enabled;
    public int sdkLevel;
    public boolean verbose;

    /**
     * Defaults are enabled, level 13 and not verbose, so both API checks below start out false.
     */
    public DeviceInfo() {
        enabled = true;
        sdkLevel = 13;
        verbose = false;
    }

    /**
     * @return {@code true} if the level is {@code >= 24}
     */
    public boolean isApi24OrLater() {
        return sdkLevel >= Build.VERSION_CODES.N;
    }

    /**
     * @return {@code true} if the level is {@code >= 26}
     */
    public boolean isApi26OrLater() {
        // Build.VERSION_CODES.O is 26, so this matches the documented threshold, as N (24) does
        // for the check above.
        return sdkLevel >= Build.VERSION_CODES.O;
    }

    public String getVersionName() {
        return VersionNames.nameOf(sdkLevel);
    }
}
