/*
 * A Media3 audio processor that layers a simulated radio-interference effect over 16-bit PCM. For
 * each buffer, queueInput reads the current config and refreshes the filter coefficients from
 * bandwidth. Each frame is then band-limited by a high-pass and then a low-pass biquad, shaped by
 * a two-LFO fade envelope, and mixed with a drifting beat tone and smoothed noise that grow louder
 * as the music fades. The sum is finally soft-clipped. onFlush must run before queueInput, because
 * it sizes the per-channel filter state, resets the phases and starts the output gain at zero.
 */
package app.music

import java.nio.ByteBuffer
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import androidx.media3.common.C
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.BaseAudioProcessor

class MusicInterferenceProcessor(
    private val configProvider: () -> MusicInterferenceConfig,
    seed: Int = (System.nanoTime() ushr 3).toInt(),
) : BaseAudioProcessor() {
    /**
     * Both values are copied from inputAudioFormat in onFlush. They are zero until then and again
     * after onReset.
     */
    private var channelCount = 0
    private var sampleRate = 0
    /**
     * The first phase drives the fade pulse, the second a slower wave that scales it,
     * modulationPhase the beat tone, and driftPhase the slow wobble of the tone's pitch.
     */
    private var lfoPhase1 = 0.0
    private var lfoPhase2 = 0.0
    private var modulationPhase = 0.0
    private var driftPhase = 0.0
    private var smoothedOffset = 0.0f

    /**
     * These are the high-pass coefficients. With b0 = 1 and the rest 0 the filter passes audio
     * through unchanged until updateCoefficients runs.
     */
    private var lowB0 = 1f
    private var lowB1 = 0f
    private var lowB2 = 0f
    private var lowA1 = 0f
    private var lowA2 = 0f
    /**
     * highB0 together with the second* fields holds the low-pass coefficients, used by
     * processHigh.
     */
    private var highB0 = 1f
    private var secondB0 = 0f
    private var secondB1 = 0f
    private var secondA1 = 0f
    private var secondA2 = 0f
    /**
     * Per-channel state for the transposed direct-form-II biquads, indexed by channel number and
     * sized in onFlush.
     */
    private var lowStateZ1 = FloatArray(0)
    private var lowStateZ2 = FloatArray(0)
    private var highStateZ1 = FloatArray(0)
    private var highStateZ2 = FloatArray(0)

    /**
     * -1 lies outside the 0..1 range that clamped() gives bandwidth, so the first buffer after onFlush()
     * always computes coefficients.
     */
    private var lastMix = -1f
    /**
     * Moved by gainStep once per frame toward the target gain, so changes in level ramp instead of
     * stepping.
     */
    private var currentGain = 0f
    private var gainStep = 1f
    /**
     * Xorshift locks at zero once its state is zero, so a zero seed is swapped for a fixed nonzero
     * constant.
     */
    private var rngState = seed.takeIf { it != 0 } ?: 523582745

    override fun onConfigure(inputAudioFormat: AudioProcessor.AudioFormat): AudioProcessor.AudioFormat {
        // Only 16-bit PCM is handled.
        if (inputAudioFormat.encoding != C.ENCODING_PCM_16BIT) {
            return AudioProcessor.AudioFormat.NOT_SET
        }
        // Returning NOT_SET keeps the processor inactive for a format it cannot process.
        if (inputAudioFormat.channelCount <= 0 || inputAudioFormat.sampleRate <= 0) {
            return AudioProcessor.AudioFormat.NOT_SET
        }
        return inputAudioFormat
    }

    override fun queueInput(inputBuffer: ByteBuffer) {
        if (!inputBuffer.hasRemaining()) {
            return
        }
        // The output buffer has room for the whole input, including any trailing partial-frame
        // bytes copied at the end.
        val outputBuffer = replaceOutputBuffer(inputBuffer.remaining())
        val config = configProvider()
        updateCoefficients(config.bandwidth)
        // For example, a mixLevel of 0.5 gives a target of 1.3. When the effect is inactive the
        // target is 0, so the output ramps down to silence rather than cutting off.
        val targetGain = if (config.isActive) 2.6f * config.mixLevel else 0f
        // Needs the nonzero channelCount and sampleRate set by onFlush(). With channelCount 0 the modulo
        // below divides by zero.
        val bytesPerFrame = channelCount * 2
        val remaining = inputBuffer.remaining()
        // Only whole frames are processed. For stereo at 4 bytes per frame, 10 remaining bytes
        // give 8 processed and 2 copied raw.
        val payloadBytes = remaining - (remaining % bytesPerFrame)
        val inputLimit = inputBuffer.position() + payloadBytes
        // Radians per frame: fadeSpeed 0.12 Hz at 44100 Hz gives about 1.71e-5.
        val lfo1Step = 2.0 * PI * config.fadeSpeed / sampleRate
        // At 0.37 times the first LFO's rate, the combined pattern repeats only once every 100
        // cycles of the first LFO.
        val lfo2Step = lfo1Step * 0.37
        // Fixed drift of 0.043 Hz expressed in radians (2π · 0.043).
        val driftStep = 0.27017696820872217 / sampleRate
        // The exponent runs from 0.45 at sharpness 0 to 3.2 at sharpness 1. A larger exponent
        // pulls modulation values below 1 toward 0, which narrows the surges.
        val surgeExponent = 0.45f + config.surgeSharpness * 2.75f
        // This gain is 1.0 at bandwidth 1 and 2.7 at bandwidth 0, so the narrower the filtered
        // band, the more it is boosted.
        val compensationGain = (1f - config.bandwidth) * 1.7f + 1f
        val noiseSmoothing = 0.32f

        while (inputBuffer.position() < inputLimit) {
            val modulation = modulationCurve(surgeExponent)
            // With fadeDepth 0.7, the music level swings between 0.3 at modulation 0 and 1.0 at
            // modulation 1. carrierLevel is its complement, so tone and static rise as the music
            // fades.
            val desiredAudioLevel = (1f - config.fadeDepth) + config.fadeDepth * modulation
            val carrierLevel = 1f - desiredAudioLevel
            // At modulation 1 with surgeLevel 0.45, the surge factor is 1 + 0.99 = 1.99.
            val pulseGain = desiredAudioLevel * (1f + modulation * (2.2f * config.surgeLevel)) * compensationGain

            // The tone frequency deviates by up to 0.28 × driftAmount. For example, driftAmount
            // 0.4 around 1200 Hz swings 1200 ± 134.4 Hz.
            val musicPhaseMod = config.driftAmount * 0.28f * sin(driftPhase).toFloat()
            val currentToneFreq = config.beatToneHz * (1f + musicPhaseMod)
            modulationPhase += 2.0 * PI * currentToneFreq / sampleRate
            // Wrapping the phase keeps it small, so the double keeps its precision over long
            // playback.
            modulationPhase %= 2.0 * PI

            // The tone level ranges from 0.06 × beatToneLevel at carrier 0 to 0.5 × beatToneLevel
            // at carrier 1.
            val toneLevel = config.beatToneLevel * (0.12f + carrierLevel * 0.88f) * 0.5f
            val tone = sin(modulationPhase).toFloat() * toneLevel

            val noiseValue = nextRandomUnit() - 0.5f
            // White noise uniform in [-0.5, 0.5) passes through a one-pole low-pass with
            // coefficient 0.32, which softens it into a duller hiss.
            smoothedOffset += (noiseValue - smoothedOffset) * noiseSmoothing

            val static = smoothedOffset * config.staticLevel * (0.18f + carrierLevel * 0.82f) * 0.7f

            // Samples are interleaved, so each frame is read one channel at a time. The filters
            // keep separate state per channel, while tone and static are shared across channels.
            repeat(channelCount) { channel ->
                val raw = inputBuffer.short.toFloat() / 32768f
                val filtered = raw
                    .let { processLow(it, channel) }
                    .let { processHigh(it, channel) }
                val mixed = softClip(currentGain * (filtered * pulseGain + tone + static))
                outputBuffer.putShort(mixed.toPcm16())
            }

            // All phases advance once per frame, after every channel of that frame has been
            // written.
            lfoPhase1 = (lfoPhase1 + lfo1Step) % (2.0 * PI)
            lfoPhase2 = (lfoPhase2 + lfo2Step) % (2.0 * PI)
            driftPhase = (driftPhase + driftStep) % (2.0 * PI)

            // The gain ramps linearly. A full swing from 0 to 2.6 takes a quarter second, for
            // example 11025 frames at 44100 Hz.
            currentGain = when {
                currentGain < targetGain -> min(targetGain, currentGain + gainStep)
                currentGain > targetGain -> max(targetGain, currentGain - gainStep)
                else -> currentGain
            }
        }

        // The trailing partial-frame bytes are passed through unprocessed.
        while (inputBuffer.hasRemaining()) {
            outputBuffer.put(inputBuffer.get())
        }

        // Flipping the buffer makes the bytes just written readable by the next stage.
        outputBuffer.flip()
    }

    override fun onFlush() {
        channelCount = inputAudioFormat.channelCount.coerceAtLeast(0)
        sampleRate = inputAudioFormat.sampleRate.coerceAtLeast(0)
        // Channel state, phases and gain are rebuilt only for a format with channels and a sample
        // rate.
        if (channelCount == 0 || sampleRate == 0) {
            return
        }
        lowStateZ1 = FloatArray(channelCount)
        lowStateZ2 = FloatArray(channelCount)
        highStateZ1 = FloatArray(channelCount)
        highStateZ2 = FloatArray(channelCount)
        smoothedOffset = 0f
        lfoPhase1 = 0.0
        // Starting the second LFO at π/3 makes the first frame's wave 0.55 + 0.45 × sin(π/3) ≈
        // 0.94, rather than having both LFOs begin in phase.
        lfoPhase2 = PI / 3.0
        modulationPhase = 0.0
        driftPhase = 0.0
        lastMix = -1f
        val targetGain = 2.6f
        gainStep = targetGain / max(1f, sampleRate * 0.25f)
        // Every flush starts from silence and fades in over the ramp set by gainStep.
        currentGain = 0f
    }

    /**
     * Phases and coefficients are left as they are here. onFlush resets the phases, and its reset
     * of lastMix forces the coefficients to be recomputed.
     */
    override fun onReset() {
        channelCount = 0
        sampleRate = 0
        lowStateZ1 = FloatArray(0)
        lowStateZ2 = FloatArray(0)
        highStateZ1 = FloatArray(0)
        highStateZ2 = FloatArray(0)
        currentGain = 0f
    }

    /**
     * The high-pass stage. Its output is clamped to ±4 so an unstable state cannot grow without
     * bound.
     */
    private fun processLow(sample: Float, channel: Int): Float {
        val out = lowB0 * sample + lowStateZ1[channel]
        lowStateZ1[channel] = lowB1 * sample - lowA1 * out + lowStateZ2[channel]
        lowStateZ2[channel] = lowB2 * sample - lowA2 * out
        return out.coerceIn(-4f, 4f)
    }

    /**
     * The low-pass stage, run after the high-pass and clamped to ±4 in the same way.
     */
    private fun processHigh(sample: Float, channel: Int): Float {
        val out = highB0 * sample + highStateZ1[channel]
        highStateZ1[channel] = secondB0 * sample - secondA1 * out + highStateZ2[channel]
        highStateZ2[channel] = secondB1 * sample - secondA2 * out
        return out.coerceIn(-4f, 4f)
    }

    /**
     * The product of pulse and wave lies in 0..1 before it is raised to the sharpness exponent.
     * For example, 0.5 raised to the power 2 gives 0.25.
     */
    private fun modulationCurve(sharpness: Float): Float {
        val wave = 0.55f + 0.45f * sin(lfoPhase2).toFloat()
        val pulse = 0.5f + 0.5f * sin(lfoPhase1).toFloat()
        val combined = pulse * wave
        val clamped = combined.coerceIn(0f, 1f)
        return clamped.pow(sharpness)
    }

    /**
     * Coefficients are recomputed only when bandwidth differs from the last value used.
     */
    private fun updateCoefficients(mix: Float) {
        if (sampleRate <= 0) {
            return
        }
        if (mix == lastMix) {
            return
        }
        lastMix = mix

        // At bandwidth 0.4 the passband is 360 Hz to 5840 Hz. The upper cutoff is capped at 0.45 ×
        // sampleRate, which is 9922.5 Hz at a 22050 Hz sample rate.
        val lowCutoff = lerp(520.0, 120.0, mix.toDouble())
        val highCutoff = lerp(2400.0, 11000.0, mix.toDouble()).coerceAtMost(sampleRate * 0.45)
        // A Q of 1/√2 gives each stage a Butterworth response.
        val q = 0.707

        // High-pass biquad at the lower cutoff.
        val lowOmega = 2.0 * PI * lowCutoff / sampleRate
        val lowCos = cos(lowOmega)
        val lowAlpha = sin(lowOmega) / (2.0 * q)
        val lowA0 = 1.0 + lowAlpha
        // Every coefficient is divided by a0, so the recurrences in processLow and processHigh can
        // assume a0 = 1.
        lowB0 = ((1.0 + lowCos) / 2.0 / lowA0).toFloat()
        lowB1 = (-(1.0 + lowCos) / lowA0).toFloat()
        lowB2 = lowB0
        lowA1 = (-2.0 * lowCos / lowA0).toFloat()
        lowA2 = ((1.0 - lowAlpha) / lowA0).toFloat()

        // Low-pass biquad at the upper cutoff.
        val highOmega = 2.0 * PI * highCutoff / sampleRate
        val highCos = cos(highOmega)
        val highAlpha = sin(highOmega) / (2.0 * q)
        val highA0 = 1.0 + highAlpha
        highB0 = ((1.0 - highCos) / 2.0 / highA0).toFloat()
        secondB0 = ((1.0 - highCos) / highA0).toFloat()
        secondB1 = highB0
        secondA1 = (-2.0 * highCos / highA0).toFloat()
        secondA2 = ((1.0 - highAlpha) / highA0).toFloat()
    }

    /**
     * +1 would round to 32768, so it is coerced down to 32767. -1 maps straight to
     * Short.MIN_VALUE.
     */
    private fun Float.toPcm16(): Short {
        val clipped = this.coerceIn(-1f, 1f)
        if (clipped <= -1f) {
            return Short.MIN_VALUE
        }
        return (clipped * 32768f).roundToInt().coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort()
    }

    /**
     * A rational curve close to tanh near zero. At x = ±3 it equals exactly ±1, so outputs stay
     * within [-1, 1].
     */
    private fun softClip(sample: Float): Float {
        val x = sample.coerceIn(-3f, 3f)
        val numerator = x * (27f + x * x)
        val denominator = 27f + 9f * x * x
        return numerator / denominator
    }

    /**
     * The top 24 bits divided by 2^24 give a uniform value in [0, 1).
     */
    private fun nextRandomUnit(): Float {
        val bits = nextXorShift() ushr 8
        return (bits and 0x00ff_ffff) / 16_777_216f
    }

    // Xorshift32 pseudo-random generator.
    private fun nextXorShift(): Int {
        var x = rngState
        x = x xor (x shl 13)
        x = x xor (x ushr 17)
        x = x xor (x shl 5)
        rngState = x
        return x
    }
}

/**
 * amount 0 gives start and amount 1 gives end. Values outside 0..1 are not clamped.
 */
private fun lerp(start: Double, end: Double, amount: Double): Double = start + (end - start) * amount
