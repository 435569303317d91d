package app.config

import android.content.res.Configuration

/**
 * Reading configuration when the primary constructor was used throws
 * UninitializedPropertyAccessException.
 */
class ConfigChangeHolder(
    val enabled: Boolean,
) {
    // Only assigned when built with the new configuration.
    lateinit var configuration: Configuration

    constructor(enabled: Boolean, newConfig: Configuration) : this(enabled) {
        configuration = newConfig
    }
}
