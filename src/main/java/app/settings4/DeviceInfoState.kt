/*
 * Turns a JSON string into device info state: either Ready, with system, cpu and gpu item lists,
 * or Error. parse gives Error for null, blank or unparsable input. parseItems reads each section's
 * array of objects with "k" and "v" fields. A missing section gives an empty list rather than
 * Error.
 */
package app.settings4

import org.json.JSONObject

sealed class DeviceInfoState {
    data class Ready(
        val system: List<DeviceInfoItem>,
        val cpu: List<DeviceInfoItem>,
        val gpu: List<DeviceInfoItem>,
    ) : DeviceInfoState()

    data object Error : DeviceInfoState()

    companion object {
        fun parse(rawJson: String?): DeviceInfoState {
            if (rawJson.isNullOrBlank()) {
                return Error
            }
            // runCatching turns any JSON failure into Error; for example, "[]" is not an object,
            // so it yields Error.
            return runCatching {
                val root = JSONObject(rawJson)
                Ready(
                    system = parseItems(root, "system"),
                    cpu = parseItems(root, "cpu"),
                    gpu = parseItems(root, "gpu"),
                )
            }.getOrElse { Error }
        }

        // Items with a blank key or value are skipped.
        fun parseItems(root: JSONObject, key: String): List<DeviceInfoItem> {
            val array = root.optJSONArray(key) ?: return emptyList()
            val items = ArrayList<DeviceInfoItem>(array.length())
            for (index in 0 until array.length()) {
                // Entries that are not objects are skipped, and optString returns "" for missing
                // fields, so the blank check drops them.
                val item = array.optJSONObject(index) ?: continue
                val k = item.optString("k")
                val v = item.optString("v")
                if (k.isNotBlank() && v.isNotBlank()) {
                    items += DeviceInfoItem(k, v)
                }
            }
            return items
        }
    }
}
