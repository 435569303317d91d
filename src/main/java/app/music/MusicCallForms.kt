package app.music

import android.content.SharedPreferences

/*
 * The forms the interference settings call the guarded preference reads, the finite-value guard,
 * the preset table and the default config by; each is the function beside it under that name.
 */

internal fun SharedPreferences.readBoolean(key: String, fallback: Boolean): Boolean = readBoolean(this, key, fallback)

internal fun SharedPreferences.readFloat(key: String, fallback: Float): Float = readFloat(this, key, fallback)

internal fun SharedPreferences.readString(key: String, fallback: String): String = readString(this, key, fallback)

internal fun Float.sanitizeFloat(fallback: Float): Float = finiteOrDefault(fallback)

fun presetParams(preset: StationPreset): MusicInterferenceConfig = signalFxConfigFor(preset)

val MusicInterferenceConfig.Companion.default: MusicInterferenceConfig get() = MusicInterferenceConfig.DEFAULT

val MusicDspConfig.Companion.default: MusicDspConfig get() = MusicDspConfig.DEFAULT

/**
 * The endpoint definitions the catalog builds its URLs from: the built-in ones, or, with the local
 * base setting (tests and the start command), that one server for every id.
 */
val app.endpoint.EndpointRegistry.Companion.defaultDefinitions: Map<com.mellemex.uturn.lib.network.UturnEndpointId, com.mellemex.uturn.lib.network.UturnEndpointDefinition>
    get() = System.getProperty(app.endpoint.EndpointRegistry.LOCAL_BASE_PROPERTY)?.takeIf { it.isNotBlank() }
        ?.let { base -> definitionsById.mapValues { (id, _) -> com.mellemex.uturn.lib.network.UturnEndpointDefinition(id = id, bases = listOf(base)) } }
        ?: definitionsById
