package com.mellemex.uturn.ds

/**
 * Screen orientation of the DS host. FOLLOW_APP defers to the app-wide default the launcher passes.
 */
enum class DsOrientation(val value: String) {
    FOLLOW_APP("follow_app"),
    PORTRAIT("portrait"),
    LANDSCAPE("landscape"),
    DEVICE("device");

    companion object {
        /** Unknown or missing values fall back to FOLLOW_APP. */
        fun parse(value: String?): DsOrientation = entries.firstOrNull { it.value == value } ?: FOLLOW_APP

        fun fromStorageValue(value: String?): DsOrientation = parse(value)
    }
}
