/*
 * Carries a device's identifiers, display name and missing count for the warning sheet.
 */
package app.zendetix

data class MissingZendeTixWarning(
    val deviceId: Int,
    val deviceKey: String,
    val deviceName: String,
    val missingCount: Int
)
