/*
 * Holds one key and value pair shown in a device information list.
 */
package app.settings4

data class DeviceInfoItem(
    val key: String,
    val value: String,
)
