/*
 * Maps orientation samples to a smoothed roaming state, and that state to audio effect settings.
 * advance blends each new sample into the state over time; nextTuningStep picks a station from the
 * turn value or from shakes; toPlaybackParams and toStationParams derive the effect configs from
 * the state. The helpers handle clamping, interpolation and index wrapping.
 */
package app.music

import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.roundToInt
import kotlin.random.Random

object SampleMapper {
    /**
     * dt is capped at 1 s, so a long pause cannot make the state jump all the way in a single
     * step.
     */
    fun advance(state: MusicRoamingState, sample: MusicRoamingSample, deltaSeconds: Float): MusicRoamingState {
        val dt = deltaSeconds.coerceIn(0f, 1f)
        val motion = smoothApproach(dt, state.motion, sample.motionEnergy.coerceIn(0f, 1f), MOTION_RESPONSE)
        val tilt = smoothApproach(dt, state.tilt, sample.tilt.coerceIn(-1f, 1f), TILT_RESPONSE)
        val roll = smoothApproach(dt, state.roll, sample.roll.coerceIn(-1f, 1f), ROLL_RESPONSE)
        val turn = smoothApproach(dt, state.turn, sample.turn.coerceIn(0f, 1f), TURN_RESPONSE)
        val climb = smoothApproach(dt, state.climb, sample.climb.coerceIn(-1f, 1f), CLIMB_RESPONSE)
        // Full motion raises journey by 0.42 per second and it decays by 0.045 per second, while
        // any shake multiplies it by 0.35: journey 0.5, motion 1 and dt 0.5 give 0.6875.
        val journey =
            (state.journey + 0.42f * motion * dt - 0.045f * dt)
                .let { if (sample.shakes > 0) it * 0.35f else it }
                .coerceIn(0f, 1f)
        // Chaos creeps up by at least 0.012 per second, and each shake removes 0.34.
        val chaos =
            (state.chaos + dt * (0.012f + motion * 0.16f + turn * 0.09f) - sample.shakes * 0.34f)
                .coerceIn(0f, 1f)

        return state.copy(
            chaos = chaos,
            tilt = tilt,
            roll = roll,
            motion = motion,
            turn = turn,
            climb = climb,
            journey = journey,
            shakeCount = state.shakeCount + sample.shakes,
            heading = sample.heading,
            isActive = true,
        )
    }

    fun nextTuningStep(
        current: MusicRoamingTuning,
        turn: Float,
        stationCount: Int,
        shakes: Int,
        deltaSeconds: Float,
        shuffleCursor: Int,
    ): MusicRoamingTuning {
        // With fewer than two stations there is nothing to tune between, so default tuning is
        // returned.
        if (stationCount <= 1) return MusicRoamingTuning()
        if (shakes > 0) {
            // The cursor is wrapped to a non-negative index (−1 with 4 stations gives 3), and it
            // advances by one if that index is the current station, so a shake always changes
            // station.
            val next = ((shuffleCursor % stationCount) + stationCount) % stationCount
            val target = if (next == current.stationIndex) (next + 1) % stationCount else next
            return MusicRoamingTuning(stationIndex = target, candidateIndex = target)
        }

        val target = quantizeIndex(turn, stationCount)

        // Turning back to the current station drops any pending candidate.
        if (target == current.stationIndex) {
            return current.copy(candidateIndex = target, candidateHeldSeconds = 0f)
        }

        // Hold time only accumulates while the same candidate persists; a new candidate starts
        // again at 0.
        val heldSeconds = if (target == current.candidateIndex) {
            current.candidateHeldSeconds + deltaSeconds.coerceAtLeast(0f)
        } else {
            0f
        }

        // With 0.5 s steps, a new candidate starts at 0 and then reaches 0.5, 1.0 and 1.5, so the
        // switch happens on the fourth consecutive step.
        return if (heldSeconds >= TUNE_DWELL_SECONDS) {
            MusicRoamingTuning(stationIndex = target, candidateIndex = target)
        } else {
            current.copy(candidateIndex = target, candidateHeldSeconds = heldSeconds)
        }
    }

    fun toPlaybackParams(state: MusicRoamingState): MusicDspConfig {
        val chaos = state.chaos
        val motion = state.motion
        // Maps tilt from −1..1 onto 0..1.
        val tiltSigned = (state.tilt + 1f) / 2f

        // The sample rate is interpolated geometrically, so an amount of 0.5 gives about 13282 Hz
        // rather than the linear midpoint. Bit depth runs from 16 at rest down to 5 at full chaos
        // and motion.
        return MusicDspConfig(
            enabled = true,
            preset = DspPreset.MANUAL_OVR,
            bitDepth = lerp(16f, 5f, 0.85f * chaos + 0.15f * motion).roundToInt(),
            sampleRate =
                geometricLerp(
                    44_100f,
                    4_000f,
                    (0.7f * chaos + 0.3f * kotlin.math.abs(state.roll)).coerceIn(0f, 1f),
                ).roundToInt(),
            isMono = chaos > 0.72f,
            drive = lerp(1f, 2.1f, chaos),
            useWavefolding = chaos > 0.86f,
            filterAlpha = lerp(1f, 0.1f, (0.62f * chaos + 0.38f * (1f - tiltSigned)).coerceIn(0f, 1f)),
            dither = 0.055f * chaos,
            resonance = (state.turn * (0.25f + chaos * 0.65f) * 0.95f).coerceIn(0f, 0.95f),
            echoLevel = (0.12f * chaos + state.climb.coerceAtLeast(0f) * 0.4f).coerceIn(0f, 0.6f),
            echoDelayMs = lerp(60f, 280f, state.turn),
            wowAndFlutter = (0.38f * chaos + 0.62f * motion).coerceIn(0f, 1f),
            crackleLevel = (0.55f * chaos * 0.6f).coerceIn(0f, 0.6f),
        ).clamped()
    }

    /**
     * Journey raises the mix level and lowers fade depth and surges, chaos drives static and
     * narrows bandwidth, and roll sets the beat tone from 300 to 3000 Hz.
     */
    fun toStationParams(state: MusicRoamingState, stationId: String): MusicInterferenceConfig {
        val chaos = state.chaos
        val balance = (state.roll + 1f) / 2f
        val authenticity = state.journey.coerceIn(0f, 1f)
        val clean = 1f - authenticity
        val distortion = 0.7f * chaos

        return MusicInterferenceConfig(
            isEnabled = true,
            currentPreset = StationPreset.MANUAL,
            stationId = stationId,
            mixLevel = (0.06f + authenticity * 0.82f).coerceIn(0f, 1f),
            fadeDepth = (0.05f + clean * 0.42f).coerceIn(0f, 1f),
            surgeLevel = (0.25f * clean).coerceIn(0f, 1f),
            surgeSharpness = 0.2f,
            fadeSpeed = lerp(0.02f, 0.6f, (0.35f * state.motion * clean).coerceIn(0f, 1f)),
            beatToneHz = lerp(300f, 3000f, balance),
            beatToneLevel = (0.55f * chaos).coerceIn(0f, 1f),
            staticLevel = distortion.coerceIn(0f, 1f),
            bandwidth = (1f - distortion).coerceIn(0f, 1f),
            driftAmount = (0.4f * state.turn + 0.4f * chaos).coerceIn(0f, 1f),
        ).clamped()
    }

    /**
     * Turn is wrapped into [0, 1), including negative values, before scaling: −0.25 with 4
     * stations gives 0.75 × 4 = index 3, and a turn of exactly 1 maps to 0.
     */
    fun quantizeIndex(turn: Float, stationCount: Int): Int =
        if (stationCount <= 0) {
            0
        } else {
            (((turn % 1f + 1f) % 1f) * stationCount).toInt().coerceIn(0, stationCount - 1)
        }

    fun lerp(start: Float, end: Float, amount: Float): Float = start + (end - start) * amount.coerceIn(0f, 1f)

    fun geometricLerp(start: Float, end: Float, amount: Float): Float {
        val clamped = amount.coerceIn(0f, 1f)
        // Steps by equal ratios, which requires start and end to be non-zero and of the same sign.
        return start * exp(ln(end / start) * clamped)
    }

    /**
     * Closes a fraction 1 − e^(−rate·dt) of the gap, so the result does not depend on frame rate:
     * rate 6 and dt 0.1 close about 45%.
     */
    fun smoothApproach(deltaSeconds: Float, current: Float, target: Float, rate: Float): Float =
        current + (target - current) * (1f - exp(-deltaSeconds * rate))

    fun wrapIndex(value: Long, offset: Long, size: Long): Long {
        if (size <= 0L) return 0L
        // Wraps into [0, size): value 1, offset −3 and size 5 give −2, which becomes 3.
        return ((value + offset) % size).let { if (it < 0L) it + size else it }
    }

    fun <T> shuffleStations(stations: List<T>, random: Random, target: Int = 5): List<T> {
        if (stations.isEmpty()) return emptyList()
        // Returns at most target stations, and at least one whenever the list is non-empty.
        return stations.shuffled(random).take(target.coerceAtLeast(1))
    }

    private const val TUNE_DWELL_SECONDS = 1.1f
    private const val MOTION_RESPONSE = 3.5f
    private const val TILT_RESPONSE = 6f
    private const val ROLL_RESPONSE = 6f
    private const val TURN_RESPONSE = 2f
    private const val CLIMB_RESPONSE = 1.5f
}
