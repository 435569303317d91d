package app.endpoint

/**
 * The download traffic setting. [value] is what the preference stores and [index] its position in
 * the settings list; an unknown or missing value reads as [AUTO].
 */
enum class TrafficMode(val value: String, val index: Int) {
    AUTO("auto", 0),
    HALF_TRAFFIC("half_traffic", 1);

    companion object {
        fun fromValue(value: String?): TrafficMode = entries.firstOrNull { it.value == value } ?: AUTO
    }
}
