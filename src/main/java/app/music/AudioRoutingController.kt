/*
 * Runs a roaming loop: start() loads the catalog tracks through SampleMapper.shuffleStations and
 * gives each a random start offset. Every 80 ms it samples the orientation sensor, advances the
 * tuning and playback state, and pushes the result to the roaming, DSP and interference stores.
 * SampleMapper does the per-step math, while this class holds the tuning, track list and offsets
 * that the loop and stop() share. updateActive starts or stops the loop only when the wanted state
 * differs from isRunning, so repeated calls with the same inputs do nothing.
 */
package app.music

import android.content.Context
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class AudioRoutingController(
    context: Context,
    private val roamingStore: MusicRoamingController,
    private val dspSettingsStore: DspSettingsStore,
    private val interferenceSettingsStore: InterferenceSettings,
    private val scope: CoroutineScope,
    private val random: Random = Random.Default,
) {
    private val contextHelper = OrientationSensor(context)

    private var pollingJob: Job? = null
    /**
     * A tuning cursor; its stationIndex picks from items and is stepped on every tick by
     * nextTuningStep.
     */
    private var state = MusicRoamingTuning()
    private var items: List<MusicTrack> = emptyList()
    /**
     * Holds one offset per entry of items, at the same indices, and is emptied by stop().
     */
    private var delays = LongArray(0)
    /**
     * The elapsedRealtime base for computing how far into a station playback is.
     */
    private var startTimeMillis = 0L
    private var isRunning = false

    fun loadTracks() {
        val discovered = MusicCatalog.tracks
        items = SampleMapper.shuffleStations(discovered, random)
        // Random start offset per station, below 240 s.
        delays = LongArray(items.size) {
            random.nextLong(240_000L)
        }
        startTimeMillis = android.os.SystemClock.elapsedRealtime()
        val tuning = MusicRoamingTuning(
            stationIndex = if (items.isEmpty()) 0 else random.nextInt(items.size),
        )
        // The candidate starts out equal to the tuned station.
        state = tuning.copy(candidateIndex = tuning.stationIndex)
    }

    private fun applyRoamingOffset(current: MusicRoamingState): MusicRoamingState {
        // When stationIndex is out of range (for example with an empty list), the input comes back
        // unchanged.
        val station = items.getOrNull(state.stationIndex) ?: return current
        val elapsed = android.os.SystemClock.elapsedRealtime() - startTimeMillis
        return current.copy(
            tunedStationId = station.id,
            tunedStationTitle = station.title,
            tunedPositionMs = SampleMapper.wrapIndex(delays.getOrElse(state.stationIndex) { 0L },
                elapsed, 240_000L),
        )
    }

    private fun applyState(current: MusicRoamingState) {
        roamingStore.updateState(current)
        dspSettingsStore.applyConfig(SampleMapper.toPlaybackParams(current))
        // When no station is tuned, the interference config keeps its current stationId.
        interferenceSettingsStore.setConfig(
            SampleMapper.toStationParams(
                current,
                stationId = current.tunedStationId ?: interferenceSettingsStore.getConfig().stationId,
            ),
        )
    }

    fun start() {
        // Set first so that updateActive sees the loop as running.
        isRunning = true
        contextHelper.start()
        // The baseline is reset right after the sensor starts, before any sample is built.
        contextHelper.resetBaseline()
        loadTracks()
        val initialState = applyRoamingOffset(MusicRoamingState(isActive = true))
        // The initial state is pushed once before the loop, so the stores get a state without
        // waiting for the first 80 ms tick.
        applyState(initialState)
        var lastUpdateMillis = android.os.SystemClock.elapsedRealtime()
        pollingJob = scope.launch {
            var currentState = initialState
            while (isActive) {
                delay(80L)
                val nowMillis = android.os.SystemClock.elapsedRealtime()
                // The clamp keeps each step bounded: a normal tick gives 0.08 s, a 2 s stall is
                // capped at 0.5 s, and equal timestamps give 0.001 s.
                val deltaTimeSeconds = ((nowMillis - lastUpdateMillis) / 1000f)
                    .coerceIn(0.001f, 0.5f)
                lastUpdateMillis = nowMillis
                val context = contextHelper.buildSample()
                // The shuffle cursor is 0 for an empty list, because Random.nextInt(0) throws.
                state = SampleMapper.nextTuningStep(
                    state,
                    turn = context.heading,
                    stationCount = items.size,
                    shakes = context.shakes,
                    deltaSeconds = deltaTimeSeconds,
                    shuffleCursor = if (items.isEmpty()) 0 else random.nextInt(items.size),
                )
                // currentState carries over between ticks; it is advanced by the sample, then its
                // tuned fields are overwritten.
                currentState = applyRoamingOffset(SampleMapper.advance(currentState, context, deltaTimeSeconds))
                applyState(currentState)
            }
        }
    }

    fun stop() {
        isRunning = false
        pollingJob?.cancel()
        pollingJob = null
        contextHelper.stop()
        items = emptyList()
        delays = LongArray(0)
        state = MusicRoamingTuning()
        // Publishes a default, inactive state, then reloads both store configs.
        roamingStore.updateState(MusicRoamingState())
        dspSettingsStore.reloadConfig()
        interferenceSettingsStore.reload()
    }

    fun updateActive(enabled: Boolean, hasMusicLoaded: Boolean) {
        // The loop also needs an accelerometer on the device.
        val canStart = enabled && hasMusicLoaded && contextHelper.hasAccelerometer()
        if (canStart == isRunning) {
            return
        }
        if (canStart) {
            start()
        } else {
            stop()
        }
    }

    fun release() {
        stop()
    }
}
