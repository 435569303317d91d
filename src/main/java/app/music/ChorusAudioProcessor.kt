/*
 * Applies a lo-fi effect chain to 16-bit PCM audio inside the Media3 audio pipeline:
 * sample-and-hold bit crushing with waveshaping, a low-pass biquad, a feedback echo, a short
 * LFO-modulated delay and random crackle, all blended with the dry input by a ramped mix level.
 * Settings are read from configProvider at the start of each queued buffer, and a change of
 * enabled or preset while the effect is audible fades the mix to zero before the new settings take
 * over. onFlush sizes every buffer from the input format and must run before frames are processed.
 * requestReset only raises a flag, which the next queued buffer consumes to clear the effect
 * state.
 */
package app.music

import androidx.media3.common.C
import androidx.media3.common.audio.AudioProcessor.AudioFormat
import androidx.media3.common.audio.BaseAudioProcessor
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.lang.Math.floorMod
import kotlin.math.PI
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

internal class ChorusAudioProcessor(
    private val configProvider: () -> ChorusSettings,
    seed: Int = (System.nanoTime() xor System.identityHashCode(configProvider).toLong()).toInt(),
) : BaseAudioProcessor() {
    private var currentSettings: ChorusSettings = ChorusSettings.DEFAULT
    /**
     * Holds settings that wait for the fade-out to finish; advanceFrame applies them once mixLevel
     * reaches zero.
     */
    private var pendingSettings: ChorusSettings? = null

    /**
     * Set by requestReset and cleared with getAndSet in queueInput, so each request clears the
     * state at most once.
     */
    private val resetPending = AtomicBoolean(false)
    private var started = false
    /**
     * An xorshift state of zero stays zero forever, so a zero seed is replaced by a fixed nonzero
     * value.
     */
    private var rngState = if (seed == 0) 0x6D2B79F5 else seed

    private var channelCount = 0
    private var sampleRate = 0
    /**
     * Wet fraction from 0 to 1 that moves toward targetMix by mixStep per frame; for example at
     * 48000 Hz mixStep is 1/1440, so a full fade takes 30 ms.
     */
    private var mixLevel = 0f
    private var targetMix = 0f
    private var mixStep = 1f

    /**
     * Accumulates the target sample rate once per frame; a held sample is taken each time it
     * passes the device sample rate.
     */
    private var phaseCounter = 0.0

    private var gainScale = 1f
    private var b0Coeff = 0f
    private var b1Coeff = 0f
    private var a1Coeff = 0f
    private var a2Coeff = 0f

    /**
     * Delay and flanger lines are interleaved ring buffers, indexed as frame * channelCount +
     * channel.
     */
    private var delayFrames = 0
    private var delayWritePos = 0
    private var delayLine = FloatArray(0)

    private var flangerFrames = 0
    private var flangerWritePos = 0
    private var flangerLine = FloatArray(0)
    private var lfoPhase1 = 0.0
    private var lfoPhase2 = 0.0
    /**
     * Current crackle pop amplitude, decayed by advanceFrame and signed by driftSign.
     */
    private var driftLevel = 0f
    private var driftSign = 1f

    private var inputFrame = FloatArray(0)
    private var outputFrame = FloatArray(0)
    private var filterState1 = FloatArray(0)
    private var filterState2 = FloatArray(0)

    fun requestReset() {
        resetPending.set(true)
    }

    /**
     * Only 16-bit PCM with positive channel count and sample rate is accepted; returning NOT_SET
     * leaves the processor inactive, otherwise output format equals input.
     */
    override fun onConfigure(inputAudioFormat: AudioFormat): AudioFormat {
        if (inputAudioFormat.encoding != C.ENCODING_PCM_16BIT) return AudioFormat.NOT_SET
        if (inputAudioFormat.channelCount <= 0 || inputAudioFormat.sampleRate <= 0) return AudioFormat.NOT_SET
        return inputAudioFormat
    }

    override fun onFlush() {
        channelCount = inputAudioFormat.channelCount.coerceAtLeast(0)
        sampleRate = inputAudioFormat.sampleRate.coerceAtLeast(0)
        // With no usable format the previous buffers are kept and nothing else is set up.
        if (channelCount == 0 || sampleRate == 0) return

        inputFrame = FloatArray(channelCount)
        outputFrame = FloatArray(channelCount)
        filterState1 = FloatArray(channelCount)
        filterState2 = FloatArray(channelCount)

        // Sized for 0.6 s of echo plus two spare frames, e.g. 28802 frames at 48000 Hz.
        delayFrames = ceil(sampleRate * 0.6f).toInt() + 2
        delayLine = FloatArray(delayFrames * channelCount)

        // Sized for 20 ms plus two frames, e.g. 962 frames at 48000 Hz, above the longest flanger
        // delay.
        flangerFrames = ceil(sampleRate * 0.02f).toInt() + 2
        flangerLine = FloatArray(flangerFrames * channelCount)

        currentSettings = configProvider()
        pendingSettings = null
        // The mix starts fully wet or fully dry after a flush, with no fade.
        mixLevel = if (currentSettings.isActive()) 1f else 0f
        targetMix = mixLevel

        val transitionFrames = max(1f, sampleRate * 0.03f)
        mixStep = 1f / transitionFrames

        updateCoefficients(currentSettings)
        clearBuffer()
    }

    override fun onReset() {
        channelCount = 0
        sampleRate = 0
        inputFrame = FloatArray(0)
        outputFrame = FloatArray(0)
        filterState1 = FloatArray(0)
        filterState2 = FloatArray(0)
        delayLine = FloatArray(0)
        flangerLine = FloatArray(0)
        delayFrames = 0
        flangerFrames = 0
        clearBuffer()
    }

    override fun queueInput(inputBuffer: ByteBuffer) {
        if (!inputBuffer.hasRemaining()) return

        // Each 16-bit input sample becomes one 16-bit output sample, so the output needs exactly
        // the input size.
        val output = replaceOutputBuffer(inputBuffer.remaining())
        maybeSwapSettings()

        // Bypass copies bytes unchanged but still consumes a pending reset so stale state is not
        // heard later.
        if (isBypassed()) {
            if (resetPending.getAndSet(false)) clearBuffer()
            output.put(inputBuffer)
            output.flip()
            return
        }

        if (resetPending.getAndSet(false)) {
            clearBuffer()
        }

        val bytesPerFrame = channelCount * 2
        // Only whole frames are processed; for stereo with 4099 bytes left, 4096 are processed and
        // the last 3 are copied raw below.
        val remainingAligned = inputBuffer.remaining() - inputBuffer.remaining() % bytesPerFrame
        val endPosition = inputBuffer.position() + remainingAligned

        while (inputBuffer.position() < endPosition) {
            var monoSum = 0f
            for (channel in 0 until channelCount) {
                // Signed 16-bit values are scaled to roughly -1..1 by dividing by 32768.
                val sample = inputBuffer.short.toFloat() / 32768f
                inputFrame[channel] = sample
                if (currentSettings.isMono) monoSum += sample
            }
            val monoInput = if (currentSettings.isMono) monoSum / channelCount.toFloat() else 0f

            // Between triggers outputFrame keeps its previous value, which produces the
            // sample-and-hold steps.
            val triggerBitcrush = advancePhase(currentSettings.sampleRate)
            if (triggerBitcrush && currentSettings.isMono) {
                val shaped = waveshape(monoInput, currentSettings.drive, currentSettings.useWavefolding)
                val crushed = shaped + jitterOffset() * currentSettings.dither
                val quantized = quantize(crushed, currentSettings.bitDepth)
                // In mono mode every channel gets the same crushed value from a single jitter
                // draw.
                outputFrame.fill(quantized)
            }

            // One drift value per frame is shared by all channels.
            val drift = addDrift(currentSettings.crackleLevel)
            for (channel in 0 until channelCount) {
                val inputSample = inputFrame[channel]
                val source = if (currentSettings.isMono) monoInput else inputSample

                if (triggerBitcrush && !currentSettings.isMono) {
                    val shaped = waveshape(source, currentSettings.drive, currentSettings.useWavefolding)
                    val crushed = shaped + jitterOffset() * currentSettings.dither
                    outputFrame[channel] = quantize(crushed, currentSettings.bitDepth)
                }

                val filtered = filterSample(outputFrame[channel], channel)
                val wet = processDelay(filtered, channel, currentSettings)
                val flangered = flangerSample(wet, channel, currentSettings.wowAndFlutter)
                // Linear crossfade: mixLevel 0 returns the input sample exactly and 1 returns the
                // processed sample plus drift.
                val finalSample = inputSample + (flangered + drift - inputSample) * mixLevel
                output.putShort(toPcm16(finalSample))
            }

            // Positions advance only after all channels, so every channel of a frame reads and
            // writes the same ring slots.
            advanceFrame()
        }

        while (inputBuffer.hasRemaining()) {
            output.put(inputBuffer.get())
        }
        output.flip()
    }

    /**
     * The effect is bypassed only when inactive, nothing is pending and the fade-out has finished,
     * so a fade-out is still processed.
     */
    private fun isBypassed(): Boolean = !currentSettings.isActive() && pendingSettings == null && mixLevel == 0f

    private fun maybeSwapSettings() {
        val desired = configProvider()
        // Four cases follow: nothing changed, the change is already pending, the provider went
        // back to the current settings (cancel the pending switch and fade back in), or genuinely
        // new settings.
        if (desired == currentSettings && pendingSettings == null) return
        if (desired == pendingSettings) return
        if (desired == currentSettings) {
            pendingSettings = null
            targetMix = if (currentSettings.isActive()) 1f else 0f
            return
        }

        val settingsChanged = desired.enabled != currentSettings.enabled || desired.preset != currentSettings.preset
        // A change to enabled or preset while audible fades out first. Any other change applies
        // at once and keeps the buffers.
        if (settingsChanged && currentSettings.isActive() && mixLevel > 0f) {
            // Fade out first; the new settings are applied once the mix reaches zero.
            pendingSettings = desired
            targetMix = 0f
            return
        }

        // Reached when only minor fields changed or the effect is silent; buffers are cleared only
        // for enabled or preset changes.
        switchSettings(desired, clearBuffers = settingsChanged)
    }

    private fun switchSettings(settings: ChorusSettings, clearBuffers: Boolean) {
        currentSettings = settings
        pendingSettings = null
        updateCoefficients(currentSettings)
        if (clearBuffers) clearBuffer()
        // After a deferred switch the mix is at zero, so an active new setting fades in from
        // silence.
        targetMix = if (currentSettings.isActive()) 1f else 0f
    }

    // Sample-and-hold clock: returns true whenever a new held sample should be taken.
    private fun advancePhase(frames: Int): Boolean {
        // The first frame after a clear, and every frame when the target rate is at least the
        // device rate, takes a new sample.
        if (!started || frames >= sampleRate) {
            started = true
            phaseCounter = 0.0
            return true
        }

        phaseCounter += frames.toDouble()
        if (phaseCounter < sampleRate) return false

        // Keeping the remainder averages fractional ratios: at 44100 Hz with a 16000 Hz target,
        // triggers come mostly every 3 frames and sometimes after 2, about every 2.76 frames.
        phaseCounter -= sampleRate.toDouble()
        return true
    }

    private fun advanceFrame() {
        delayWritePos = (delayWritePos + 1) % delayFrames
        flangerWritePos = (flangerWritePos + 1) % flangerFrames
        lfoPhase1 = (lfoPhase1 + 2.0 * PI * 0.43 / sampleRate) % (2.0 * PI)
        lfoPhase2 = (lfoPhase2 + 2.0 * PI * 6.1 / sampleRate) % (2.0 * PI)
        // The pop amplitude roughly halves every 11 frames, since 0.94^11 is about 0.51.
        driftLevel *= 0.94f
        mixLevel = when {
            mixLevel < targetMix -> min(targetMix, mixLevel + mixStep)
            mixLevel > targetMix -> max(targetMix, mixLevel - mixStep)
            else -> mixLevel
        }
        // max(targetMix, …) lands exactly on 0f, so this equality holds and a pending switch
        // happens mid-buffer with cleared buffers.
        if (mixLevel == 0f) {
            pendingSettings?.let { switchSettings(it, clearBuffers = true) }
        }
    }

    private fun waveshape(sample: Float, drive: Float, useWavefolding: Boolean): Float {
        val driven = sample * drive
        if (!useWavefolding) {
            // Dividing by tanh(drive) maps an input of 1 to 1; with drive 4, an input of 0.25
            // gives tanh(1)/tanh(4), about 0.762. The floor avoids dividing by zero when drive is
            // 0.
            val normalizer = kotlin.math.tanh(drive).coerceAtLeast(0.0001f)
            return kotlin.math.tanh(driven) / normalizer
        }

        val max = 1f
        val range = max * 4f
        var folded = driven
        // Wraps into [-1, 3) before reflecting; 1.5 folds to 0.5 and 3.5 wraps to -0.5.
        folded -= range * floor((folded + max) / range)
        return when {
            folded > max -> 2f * max - folded
            folded < -max -> -2f * max - folded
            else -> folded
        }
    }

    private fun quantize(sample: Float, bitDepth: Int): Float {
        val clamped = sample.coerceIn(-1f, 1f)
        // Levels per polarity are 2^(bitDepth-1)-1; with bitDepth 4 there are 7, so 0.3 becomes
        // 2/7, about 0.286.
        val levels = (1 shl (bitDepth - 1)) - 1
        val scaled = clamped * levels.toFloat()
        return scaled.roundToInt() / levels.toFloat()
    }

    /**
     * The difference of two uniform values gives triangular noise in (-1, 1).
     */
    private fun jitterOffset(): Float = nextUnitRandom() - nextUnitRandom()

    private fun processDelay(sample: Float, channel: Int, settings: ChorusSettings): Float {
        // A 250 ms echo at 48000 Hz reads 12000 frames back, clamped to the ring length.
        val delaySamples = (sampleRate * (settings.echoDelayMs / 1000f)).roundToInt()
            .coerceIn(1, delayFrames - 1)
        val readFrame = floorMod(delayWritePos - delaySamples, delayFrames)
        val readIndex = readFrame * channelCount + channel
        val writeIndex = delayWritePos * channelCount + channel
        val delayed = delayLine[readIndex]
        val feedback = settings.echoLevel * 0.35f
        // The stored value carries 35% of the echo level as feedback and is bounded to ±2 so
        // repeats cannot grow without limit.
        delayLine[writeIndex] = (sample + delayed * feedback).coerceIn(-2f, 2f)
        return sample + delayed * settings.echoLevel
    }

    private fun filterSample(sample: Float, channel: Int): Float {
        val x0 = sample * gainScale
        val y0 = x0 + filterState1[channel]
        // Transposed direct form: gainScale acts as the first feed-forward term, b0Coeff as the
        // middle one and b1Coeff as the last.
        filterState1[channel] = b0Coeff * sample - a1Coeff * y0 + filterState2[channel]
        filterState2[channel] = b1Coeff * sample - a2Coeff * y0
        return y0.coerceIn(-4f, 4f)
    }

    private fun flangerSample(sample: Float, channel: Int, depth: Float): Float {
        // The sample is written before the depth check so the line stays filled while the effect
        // is off.
        flangerLine[flangerWritePos * channelCount + channel] = sample
        if (depth <= 0f) return sample

        val modulation = kotlin.math.sin(lfoPhase1).toFloat() * 0.003f + kotlin.math.sin(lfoPhase2).toFloat() * 0.0007f
        // Base delay is 8 ms, moved by up to 3.7 ms times depth; at 48000 Hz that is 384 frames,
        // clamped below flangerFrames - 2.
        val delaySamples = ((0.008f + depth * modulation) * sampleRate.toFloat())
            .coerceIn(1f, (flangerFrames - 2).toFloat())
        val position = flangerWritePos.toFloat() - delaySamples
        val index0 = floor(position).toInt()
        val fraction = position - floor(position)
        val frame0 = floorMod(index0, flangerFrames)
        val frame1 = floorMod(index0 + 1, flangerFrames)
        val firstIndex = frame0 * channelCount + channel
        val secondIndex = frame1 * channelCount + channel
        val first = flangerLine[firstIndex]
        val second = flangerLine[secondIndex]
        // Linear interpolation between the two frames around the fractional read position.
        return first + (second - first) * fraction
    }

    private fun addDrift(crackleLevel: Float): Float {
        if (crackleLevel <= 0f) return 0f
        val local = (nextUnitRandom() - 0.5f) * crackleLevel * 0.03f
        // A new pop starts with probability crackleLevel * 0.0025 per frame, about 120 per second
        // at level 1 and 48000 Hz.
        if (nextUnitRandom() < crackleLevel * 0.0025f) {
            driftLevel = crackleLevel * (0.35f + nextUnitRandom() * 0.65f)
            driftSign = if ((nextInt() and 1) == 0) -1f else 1f
        }
        return local + driftLevel * driftSign
    }

    private fun nextUnitRandom(): Float {
        // The top 24 bits give a value in [0, 1) in steps of 2^-24.
        return (nextInt().ushr(8) and 0x00FFFFFF) / 16_777_216f
    }

    // Xorshift32 generator.
    private fun nextInt(): Int {
        var value = rngState
        value = value xor (value shl 13)
        value = value xor (value ushr 17)
        value = value xor (value shl 5)
        rngState = value
        return value
    }

    private fun toPcm16(value: Float): Short {
        val clamped = value.coerceIn(-1f, 1f)
        // -1 maps to Short.MIN_VALUE and +1 would give 32768, so the result is coerced to 32767.
        return if (clamped <= -1f) Short.MIN_VALUE else (clamped * 32768f).roundToInt().coerceIn(-32768, 32767).toShort()
    }

    // Biquad low-pass coefficients.
    private fun updateCoefficients(settings: ChorusSettings) {
        // Before onFlush the sample rate is zero and the coefficients are left unchanged.
        if (sampleRate <= 0) return
        val normalizedResonance = ((settings.filterAlpha - 0.1f) / 0.9f).coerceIn(0f, 1f)
        val minHz = min(400.0, sampleRate * 0.1)
        val maxHz = min(18_000.0, sampleRate * 0.45)
        // filterAlpha 0.1..1 sweeps the cutoff geometrically; at 48000 Hz a value of 0.55 gives
        // 400 * 45^0.5, about 2683 Hz.
        val centerHz = if (maxHz <= minHz) maxHz else minHz * (maxHz / minHz).pow(normalizedResonance.toDouble())
        // Resonance 0..1 maps Q from 0.707 to 8.0.
        val q = 0.707 + settings.resonance * 7.293
        val omega = 2.0 * PI * centerHz / sampleRate
        val cosOmega = cos(omega)
        val alpha = kotlin.math.sin(omega) / (2.0 * q)
        val a0 = 1.0 + alpha
        gainScale = (((1.0 - cosOmega) / 2.0) / a0).toFloat()
        b0Coeff = ((1.0 - cosOmega) / a0).toFloat()
        b1Coeff = gainScale
        a1Coeff = (-2.0 * cosOmega / a0).toFloat()
        a2Coeff = ((1.0 - alpha) / a0).toFloat()
    }

    /**
     * Mix level, pending settings and the random state are kept; started = false makes the next
     * frame take a fresh held sample.
     */
    private fun clearBuffer() {
        outputFrame.fill(0f)
        filterState1.fill(0f)
        filterState2.fill(0f)
        delayLine.fill(0f)
        flangerLine.fill(0f)
        phaseCounter = 0.0
        started = false
        delayWritePos = 0
        flangerWritePos = 0
        lfoPhase1 = 0.0
        lfoPhase2 = 0.0
        driftLevel = 0f
    }
}
