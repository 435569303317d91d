package app.config

import android.content.res.Configuration

/**
 * Reading configuration on an instance built with only enabled throws
 * UninitializedPropertyAccessException.
 */
class ConfigChangeInfo(
    val enabled: Boolean,
) {
    // Only assigned when built with the new configuration.
    lateinit var configuration: Configuration

    constructor(enabled: Boolean, newConfig: Configuration) : this(enabled) {
        configuration = newConfig
    }
}
