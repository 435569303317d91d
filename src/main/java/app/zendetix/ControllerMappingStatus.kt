/*
 * Pairs a device id with the mapping warning it may carry, or null.
 */
package app.zendetix

internal data class ControllerMappingStatus(
    val deviceId: Int,
    val warning: MissingZendeTixWarning?,
)
