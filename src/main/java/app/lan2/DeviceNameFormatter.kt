/*
 * Builds a display label from manufacturer and model strings. It drops control and format
 * characters and any "unknown" value, collapses whitespace and caps the result at 64 characters.
 */
package app.lan2

import java.util.Locale

object DeviceNameFormatter {
    private fun cleanOrEmpty(value: String): String =
        sanitize(value).takeUnless {
            it.equals("unknown", ignoreCase = true)
        }.orEmpty()

    fun formatDeviceName(manufacturer: String, model: String): String {
        val manufacturerLabel = cleanOrEmpty(manufacturer).replaceFirstChar {
            it.titlecase(Locale.ROOT)
        }
        val modelLabel = cleanOrEmpty(model)
        val label = when {
            manufacturerLabel.isEmpty() -> modelLabel
            modelLabel.isEmpty() -> manufacturerLabel
            // This avoids a duplicated brand: manufacturer "google" and model "Google Pixel 7"
            // give "Google Pixel 7", not "Google Google Pixel 7".
            modelLabel.startsWith(manufacturerLabel, ignoreCase = true) -> modelLabel
            else -> "$manufacturerLabel $modelLabel"
        }
        // This is sanitized again because joining two 64-character parts can exceed the cap.
        return sanitize(label)
    }

    fun sanitize(value: String): String =
        value.filterNot {
            it.isISOControl() || it.category == CharCategory.FORMAT
        }.replace(WHITESPACE, " ").trim().take(64)

    private val WHITESPACE = "\\s+".toRegex()
}
