/*
 * An immutable snapshot of app and device details; the nullable fields hold null when the platform
 * reports a blank value.
 */
package app.push2

data class InstallationMetadata(
    val platform: String,
    val appVersion: String,
    val buildNumber: String,
    val deviceName: String?,
    val deviceModel: String?,
    val osVersion: String,
    val locale: String,
    val countryRegion: String?,
    val timeZone: String,
)
