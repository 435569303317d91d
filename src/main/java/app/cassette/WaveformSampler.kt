/*
 * Keeps a rolling waveform trace of the audio output in a fixed ring buffer and publishes it as a
 * state flow. The tee processor from createSource forwards each non-empty first-channel bar to
 * addSample. addSample compresses its minimum, maximum and energy, writes them to the buffer and
 * emits a new snapshot. reset clears the buffer and emits an empty frame. All writes and emissions
 * happen under one lock.
 */
package app.cassette

import androidx.media3.exoplayer.audio.TeeAudioProcessor
import androidx.media3.exoplayer.audio.WaveformAudioBufferSink
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sqrt

/** Rolling waveform trace built from the waveform bars of the audio output. */
object WaveformSampler {
    /**
     * Number of slots in each ring array and in every emitted frame.
     */
    private const val CAPACITY = 56

    private val lock = Any()
    private val channelOne = FloatArray(CAPACITY)
    private val channelTwo = FloatArray(CAPACITY)
    private val energies = FloatArray(CAPACITY)

    private var writeIndex = 0
    private var count = 0
    /**
     * Bumped on every sample and every reset so each emitted frame differs from the one before.
     */
    private var sequence = 0L
    /**
     * Decaying energy peak; each slot stores this value rather than the raw energy.
     */
    private var peak = 0f

    private val mutableState = MutableStateFlow(emptySnapshot())
    val state: StateFlow<WaveformFrame> = mutableState.asStateFlow()

    fun createSource(): TeeAudioProcessor =
        TeeAudioProcessor(
            WaveformAudioBufferSink(24, 1) { index, bar ->
                // Only the first channel is sampled, and only bars that hold samples.
                if (index != 0 || bar.sampleCount <= 0) return@WaveformAudioBufferSink
                addSample(
                    rawLeft = bar.minSampleValue.toFloat(),
                    rawRight = bar.maxSampleValue.toFloat(),
                    rawEnergy = bar.rootMeanSquare.toFloat(),
                )
            },
        )

    fun reset() {
        synchronized(lock) {
            channelOne.fill(0f)
            channelTwo.fill(0f)
            energies.fill(0f)
            writeIndex = 0
            count = 0
            peak = 0f
            // Even when the buffer is already empty, the new sequence makes the empty frame a new
            // state value.
            sequence += 1L
            mutableState.value = emptySnapshot(sequence)
        }
    }

    fun addSample(rawLeft: Float, rawRight: Float, rawEnergy: Float) {
        synchronized(lock) {
            val left = signedSqrt(rawLeft)
            val right = signedSqrt(rawRight)
            val normalizedEnergy = sqrt(rawEnergy.coerceIn(0f, 1f))
            // The peak decays gently instead of dropping at once: from a peak of 1.0, an energy of
            // 0.25 gives sqrt 0.5 against 0.82, so 0.82 is kept.
            peak = max(normalizedEnergy, peak * 0.82f)

            channelOne[writeIndex] = left
            channelTwo[writeIndex] = right
            energies[writeIndex] = peak
            // Wraps to slot 0 after slot 55, overwriting the oldest sample once the buffer is
            // full.
            writeIndex = (writeIndex + 1) % CAPACITY
            count = count.plus(1).coerceAtMost(CAPACITY)
            sequence += 1L
            mutableState.value = snapshot()
        }
    }

    /**
     * Square root of the magnitude clamped to 0..1, sign kept, which lifts quiet samples; -0.25
     * gives -0.5.
     */
    fun signedSqrt(value: Float): Float {
        val magnitude = sqrt(abs(value).coerceIn(0f, 1f))
        return if (value < 0f) -magnitude else magnitude
    }

    /** Copies the ring buffer oldest-first, right-aligned in fresh arrays. */
    fun snapshot(): WaveformFrame {
        val left = FloatArray(CAPACITY)
        val right = FloatArray(CAPACITY)
        val energyCopy = FloatArray(CAPACITY)
        // Example: count 3 and writeIndex 2 give start 55 and offset 53, so slots 55, 0 and 1 land
        // in 53, 54 and 55, with the zeros in front.
        val targetOffset = CAPACITY - count
        val start = (writeIndex - count + CAPACITY) % CAPACITY
        repeat(count) { logicalIndex ->
            val source = (start + logicalIndex) % CAPACITY
            val target = targetOffset + logicalIndex
            left[target] = channelOne[source]
            right[target] = channelTwo[source]
            energyCopy[target] = energies[source]
        }
        return WaveformFrame(sequence, left, right, energyCopy)
    }

    fun emptySnapshot(value: Long = 0L): WaveformFrame =
        WaveformFrame(
            sequence = value,
            minimum = FloatArray(CAPACITY),
            maximum = FloatArray(CAPACITY),
            rms = FloatArray(CAPACITY),
        )
}
