package app.flow.mapping

import android.content.Context
import android.content.SharedPreferences
import android.view.InputDevice
import app.input.InputSetup
import app.launch2.ShaderTuning
import app.mapper.ValueMapper
import com.mellemex.uturn.app.R
import app.model.Game
import core.settings.PerGameSettingsStore
import dagger.Lazy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsManager(
    private val context: Context,
    private val sharedPreferences: Lazy<SharedPreferences>,
) {

    /** Which DS emulator a game starts in: ask each time, the old core or the new one. */
    enum class DsLaunchMode { ASK, OLD, NEW }

    /** Which PSP emulator a game starts in, with the same three choices as [DsLaunchMode]. */
    enum class PspLaunchMode { ASK, OLD, NEW }

    /**
     * Wraps a flow so each upstream value passes through settingsMapper before reaching the
     * collector. Every collect runs the upstream again.
     */
    class StringMapFlow(
        private val flow: Flow<Any?>,
        private val settingsMapper: SettingsMapper
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            flow.collect(StringMapEmitter(collector, settingsMapper))
        }

    }

    class StringMapEmitter(
        private val flow: FlowCollector<Any?>,
        private val settingsMapper: SettingsMapper
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?): Unit {
            // Upstream must emit Strings. Any other value, null included, fails the cast and ends
            // collection with an exception.
            flow.emit(settingsMapper.map(value as String))
        }
    }

    class IntMapFlow(
        private val flow: Flow<Any?>,
        private val base: Int
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            flow.collect(IntMapEmitter(collector, base))
        }

    }

    class IntMapEmitter(
        private val flow: FlowCollector<Any?>,
        private val base: Int
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?): Unit {
            // Any Number is accepted. toInt truncates a fraction, so 3.9 becomes 3 before
            // ValueMapper sees it with base.
            flow.emit(ValueMapper((value as Number).toInt(), base).map())
        }
    }

    /** The orientation a system's games start in; DEFAULT leaves it to the launcher's own default. */
    enum class OrientationMode(val value: String) {
        DEFAULT("default"),
        PORTRAIT("portrait"),
        LANDSCAPE("landscape");

        companion object {
            /** A missing or unknown stored value reads as DEFAULT. */
            fun fromValue(value: String?): OrientationMode = entries.firstOrNull { it.value == value } ?: DEFAULT
        }
    }

    // The settings a libretro game starts with (the settings screen's and the in-game menu's preferences).
    private fun flag(key: Int, default: Boolean) = sharedPreferences.get().getBoolean(context.getString(key), default)

    /** The game's autosave is loaded when it starts (the in-game menu's auto load). */
    fun hasAutoSave(game: Game): Boolean = flag(R.string.pref_key_auto_load, true)

    /** The key the game view's shader settings are kept under. */
    fun coreKey(): String = context.getString(R.string.pref_shader)

    /** The shader preset chosen in the settings ("none": the plain picture). */
    fun shaderPreset(): String = sharedPreferences.get().getString(coreKey(), "none") ?: "none"

    fun tuning(): ShaderTuning = sharedPreferences.get().run {
        ShaderTuning(getInt("shader_strength", 100), getInt("shader_scanlines", 50), getInt("shader_mask", 50))
    }

    /** The core's own smoothing is used in place of a shader. */
    fun useCoreSettings(systemId: String): Boolean = flag(R.string.pref_use_smoothing, true)

    /** A gamepad is connected: the game is played on it, not on the touch controls. */
    fun inputSetup(): InputSetup = if (InputDevice.getDeviceIds().any { InputDevice.getDevice(it)?.supportsSource(InputDevice.SOURCE_GAMEPAD) == true }) InputSetup.GAMEPAD else InputSetup.TOUCH

    /** The settings' low-latency display. */
    fun lowLatency(): Boolean = flag(R.string.pref_setting_shader, false)

    fun rumble(): Boolean = sharedPreferences.get().getBoolean("rumble", true)

    /** The game's files are unpacked to the cache before it starts. */
    fun autoPlay(): Boolean = sharedPreferences.get().getBoolean("auto_play", false)

    fun fullscreen(): Boolean = sharedPreferences.get().getBoolean("fullscreen", true)

    fun hideNavigation(): Boolean = sharedPreferences.get().getBoolean("hide_navigation", true)

    /** The tilt controls' overlay opacity (0..1), read by `ControlsLifecycleObserver`. */
    fun readOpacity(): Float = sharedPreferences.get().getFloat("tilt_opacity", 1f).coerceIn(0f, 1f)

    companion object {
        /** A setting's key for one system: the global key with the system id appended. */
        fun systemPreferenceKey(key: String, systemId: String): String = "${key}_$systemId"

        /** Whether the game carries its own settings (its per-game sidecar), which replace the global and system ones. */
        fun isGameOverridden(game: Game): Boolean = PerGameSettingsStore().readSidecar(game) != null
    }
}
