/*
 * Launch-preparation outcome: a success flag, an optional user message, and a ready-to-start
 * intent.
 */
package app.launch

import android.content.Intent

data class GarranixLaunchPreparationResult(
    val success: Boolean,
    val message: String? = null,
    val intent: Intent? = null
)
