/*
 * Renders a spectrogram preview of how a chorus setting changes a fixed test signal. The probe (a
 * sweep, then a noise burst, then silence) is built by fillProbeTone. decodeToSamples streams it
 * in chunks through a ChorusAudioProcessor and averages the output to mono. computeSpectrogram
 * turns each 512-sample block into 44 normalized band levels, and renderBitmap maps those to
 * colours through heatColor and mixColor. renderCached wraps this in a mutex-guarded 16-entry LRU
 * keyed by a string built from the settings.
 */
package app.music

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.media3.common.audio.AudioProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log10
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Static spectrogram renderer for the Sound screen preview.
 *
 * A deterministic probe signal (rising sine sweep + a short noise burst) is fed
 * through [ChorusAudioProcessor], a 512-point Hann-windowed FFT is computed per
 * hop, and the magnitudes are log-mapped to 44 bands over 45 Hz–16 kHz and
 * rendered as a heat-map bitmap.
 */
object SpectrogramRenderer {

    /**
     * Frames do not overlap: the hop equals the window. The probe's 57329 samples give 57329 / 512
     * = 111 frames, and the last 497 samples are dropped.
     */
    private const val iAnalysisSize = 512

    // cochlea layout
    private const val iBandCount = 44
    /**
     * Band edges are spaced evenly in log frequency. Each edge is about 1.143 times the one
     * before, since (16000 / 45)^(1/44) ≈ 1.143.
     */
    private const val fBandMinHz = 45f
    private const val fBandMaxHz = 16000f

    // heat-map dBFS window
    private const val fHeatDbFloor = -72f
    /**
     * Levels map linearly from this window onto 0..1; for example, -40 dBFS gives (-40 + 72) / 64
     * = 0.5.
     */
    private const val fHeatDbCeiling = -8f

    /** Bounded LRU keyed by the settings fingerprint; evicts the oldest render. */
    private val spectrogramCache = SpectrogramCache()
    /**
     * The map is in access order, so even a get reorders it, and every access therefore takes this
     * lock. The lock is not held while rendering, so two calls with the same key may both render,
     * and the later put wins.
     */
    private val cacheMutex = Mutex()

    /**
     * Renders (or fetches a cached) spectrogram for [chorusSettings].
     *
     * @param chorusSettings chorus to preview (active or passive)
     */
    suspend fun renderCached(chorusSettings: ChorusSettings): ImageBitmap? {
        val cacheKey = cacheKey(chorusSettings)

        cacheMutex.withLock {
            // The non-local return leaves withLock, which still releases the mutex on the way out.
            spectrogramCache[cacheKey]?.let { return it }
        }

        // On failure the error is logged and null is returned without caching, so the next call
        // tries again.
        val bitmap = withContext(Dispatchers.IO) {
            runCatching {
                renderBitmap(chorusSettings)
            }
                .onFailure { Timber.e(it, "Sound preview render failed") }
                .getOrNull()
        } ?: return null

        cacheMutex.withLock {
            spectrogramCache.put(cacheKey, bitmap)
        }

        return bitmap
    }

    /**
     * Renders the spectrogram of the processed probe for [chorusSettings] as an image,
     * one column per analysis frame and one row per band.
     */
    fun renderBitmap(chorusSettings: ChorusSettings): ImageBitmap {
        val dAudioSamples = decodeToSamples(chorusSettings)
        val iFrameCount = dAudioSamples.size / iAnalysisSize
        // Thrown inside renderCached's runCatching, where it becomes a logged null result.
        if (iFrameCount <= 0) error("probe too short to analyze")
        val dPixels = computeSpectrogram(dAudioSamples, iFrameCount)
        // Cochlear heat map: cochlea band 43 -> top (≈16 kHz), band 0 -> bottom (≈45 Hz).
        val pixels = IntArray(iFrameCount * iBandCount)
        for (frame in 0 until iFrameCount) {
            for (row in 0 until iBandCount) {
                // The pixel array is row-major with a width of iFrameCount. Row 0, the top row,
                // takes band 43, so row 1 of frame 2 reads dPixels[2 * 44 + 42].
                pixels[row * iFrameCount + frame] = heatColor(dPixels[frame * iBandCount + iBandCount - 1 - row])
            }
        }
        return Bitmap.createBitmap(pixels, iFrameCount, iBandCount, Bitmap.Config.ARGB_8888).asImageBitmap()
    }

    private fun computeSpectrogram(
        dSamples: FloatArray,
        iFrameCount: Int
    ): FloatArray {
        val iSize = iAnalysisSize
        val dWindow = FloatArray(iSize)
        for (i in 0 until iSize) {
            // Symmetric Hann window: dividing by N - 1 makes both end samples exactly zero.
            dWindow[i] = 0.5f - 0.5f * cos(2.0 * Math.PI * i / (iSize - 1)).toFloat()
        }

        // Bit-reversal permutation for a 512-point (2^9) in-place FFT.
        val iBits = 9
        // Reverses the low 9 bits of each index; for example, 1 (000000001) maps to 256
        // (100000000).
        val iBitReversed = IntArray(iSize)
        for (i in 0 until iSize) {
            var n = i
            var rev = 0
            repeat(iBits) {
                rev = (rev shl 1) or (n and 1)
                n = n shr 1
            }
            iBitReversed[i] = rev
        }

        // Forward FFT twiddles (half size = 256).
        val iHalf = iSize / 2
        val dTwiddleCos = FloatArray(iHalf)
        for (k in 0 until iHalf) {
            // Only half the twiddle table is needed, because every butterfly uses an index k below
            // N / 2.
            dTwiddleCos[k] = cos(-2.0 * Math.PI * k / iSize).toFloat()
        }
        val dTwiddleSin = FloatArray(iHalf)
        for (k in 0 until iHalf) {
            dTwiddleSin[k] = sin(-2.0 * Math.PI * k / iSize).toFloat()
        }

        // Log-spaced cochlea band -> FFT bin edges.
        val dLogMin = ln(fBandMinHz.toDouble()).toFloat()
        val dLogMax = ln(fBandMaxHz.toDouble()).toFloat()
        // Each bin is about 86.13 Hz wide. This assumes the 44.1 kHz rate the probe is generated
        // at.
        val dBinResolution = 44100f / iAnalysisSize
        val iBandStart = IntArray(iBandCount)
        val iBandEnd = IntArray(iBandCount)
        var iLastEnd = 1
        for (band in 0 until iBandCount) {
            // Each band's upper edge is the log-spaced frequency at (band + 1) / 44 converted to a
            // bin, and each band starts where the previous one ended, beginning at bin 1 so DC is
            // skipped. For band 0, 51.4 Hz falls in bin 0, which is raised to 1; the band then
            // spans bin 1 only.
            val startBin = (exp((dLogMin + (dLogMax - dLogMin) * (band + 1f) / iBandCount).toDouble()).toFloat() / dBinResolution)
                .toInt()
                .coerceIn(1, iAnalysisSize / 2 - 1)
            iBandStart[band] = iLastEnd
            // Every band gets at least one bin, so low bands whose edge falls below the previous
            // end are pushed one bin upward. The end never passes 256.
            iBandEnd[band] = maxOf(startBin, iBandStart[band] + 1).coerceAtMost(iAnalysisSize / 2)
            iLastEnd = iBandEnd[band]
        }

        val re = FloatArray(iAnalysisSize)
        val im = FloatArray(iAnalysisSize)
        val dLogSpec = FloatArray(iFrameCount * iBandCount)

        for (frame in 0 until iFrameCount) {
            val dOffset = frame * iAnalysisSize
            for (i in 0 until iAnalysisSize) {
                val j = iBitReversed[i]
                // Writing straight into the bit-reversed slots lets the butterfly stages below run
                // in natural order.
                re[j] = dSamples[dOffset + i] * dWindow[i]
                im[j] = 0f
            }

            // In-place radix-2 FFT over the bit-reversed input.
            var iStep = 2
            while (iStep <= iSize) {
                val iHalfStep = iStep / 2
                // The twiddle index steps by N / iStep: the stage of size 2 uses only index 0, and
                // the stage of size 512 uses indices 0 through 255.
                val iStride = iSize / iStep
                var iStart = 0
                while (iStart < iSize) {
                    var iTw = 0
                    for (k in iStart until iStart + iHalfStep) {
                        val j = k + iHalfStep
                        val wr = dTwiddleCos[iTw]
                        val wi = dTwiddleSin[iTw]
                        val xr = re[j]
                        val xi = im[j]
                        val tr = xr * wr - xi * wi
                        val ti = xr * wi + xi * wr
                        // Radix-2 butterfly: k receives the sum and j receives the difference with
                        // the twiddled partner.
                        re[j] = re[k] - tr
                        im[j] = im[k] - ti
                        re[k] += tr
                        im[k] += ti
                        iTw += iStride
                    }
                    iStart += iStep
                }
                iStep = iStep shl 1
            }

            for (band in 0 until iBandCount) {
                // A band takes its loudest bin rather than a sum, so wide high bands are not
                // brightened just because they cover more bins.
                var peak = 0f
                for (bin in iBandStart[band] until iBandEnd[band]) {
                    val mag = sqrt(re[bin] * re[bin] + im[bin] * im[bin])
                    if (mag > peak) peak = mag
                }
                // The reference of 128 = 512 × 0.25 is about the peak a full-scale sine reaches
                // through this window. A peak of 12.8 gives ratio 0.1, which is -20 dBFS and
                // normalizes to 52 / 64 = 0.8125.
                val ratio = peak / (iAnalysisSize * 0.25f)
                val dBFS = when {
                    // Avoids log10 of zero or near zero; silent bands sit at the floor.
                    ratio <= 1e-8f -> fHeatDbFloor
                    else -> log10(ratio) * 20f
                }
                dLogSpec[frame * iBandCount + band] =
                    ((dBFS - fHeatDbFloor) / (fHeatDbCeiling - fHeatDbFloor)).coerceIn(0f, 1f)
            }
        }
        return dLogSpec
    }

    /** Heat ramp: low energy → peak. */
    private fun heatColor(dValue: Float): Int {
        // Four linear segments joined at 0.16, 0.44 and 0.74. For example, 0.30 lies halfway
        // through the second segment, at (0.30 - 0.16) / 0.28 = 0.5.
        val t = dValue
        return when {
            t < 0.16f -> mixColor(0x00160A10, 0x802A1119.toInt(), t / 0.16f)
            t < 0.44f -> mixColor(0x802A1119.toInt(), 0xFFE0115F.toInt(), (t - 0.16f) / 0.28f)
            t < 0.74f -> mixColor(0xFFE0115F.toInt(), 0xFFF0B95C.toInt(), (t - 0.44f) / 0.30f)
            else -> mixColor(0xFFF0B95C.toInt(), 0xFFFFF3DE.toInt(), (t - 0.74f) / 0.26f)
        }
    }

    private fun mixColor(iA: Int, iB: Int, dMix: Float): Int {
        val m = dMix.coerceIn(0f, 1f)
        val r = blendChannel(iA, iB, m, 16)
        val g = blendChannel(iA, iB, m, 8)
        val b = blendChannel(iA, iB, m, 0)
        val dAlpha = blendChannel(iA, iB, m, 24)
        // Packs the blended channels back into ARGB order.
        return (dAlpha shl 24) or (r shl 16) or (g shl 8) or b
    }

    private fun blendChannel(iA: Int, iB: Int, dMix: Float, iShift: Int): Int {
        // The mask makes sign extension from shr irrelevant for the top byte.
        val a = (iA shr iShift) and 0xFF
        val b = (iB shr iShift) and 0xFF
        // For example, a = 0, b = 255 and mix 0.5 give 127.5, which rounds to 128.
        val blended = a + (b - a) * dMix
        return blended.roundToInt().coerceIn(0, 255)
    }

    // ── Probe signal + ChorusAudioProcessor decode ────────────────────────────

    /**
     * Builds the deterministic probe tone, feeds it through a
     * [ChorusAudioProcessor] for [chorusSettings], and returns the processed
     * PCM averaged into a mono buffer.
     */
    private fun decodeToSamples(chorusSettings: ChorusSettings): FloatArray {
        val iSampleRate = 44100
        // That is about 1.3 s of 16-bit stereo at 44.1 kHz.
        val iFrameCount = 57329
        val iChannels = 2
        val iBytesPerSample = 2

        val probe = ByteBuffer
            .allocate(iFrameCount * iChannels * iBytesPerSample)
            .order(ByteOrder.nativeOrder())

        fillProbeTone(
            probe,
            iFrameCount
        )
        // Makes the written bytes readable: the position goes back to 0 and the limit is set to
        // the end of the data.
        probe.flip()

        val processor = ChorusAudioProcessor(
            { passThrough(chorusSettings) },
            1374535407
        )
        val inputFormat = AudioProcessor.AudioFormat(iSampleRate, iChannels, 2)
        processor.configure(inputFormat)
        // Media3 processors only switch to a newly configured format on flush, so this call is
        // required before queueing input.
        processor.flush()

        val dSamples = FloatArray(iFrameCount)
        var iWritten = 0

        // Drains whatever output is ready, averaging each channel pair into one mono sample until
        // dSamples is full.
        fun readAvailable() {
            val out = processor.output
            while (out.hasRemaining() && iWritten < dSamples.size) {
                var dSum = 0f
                var iRead = 0
                while (iRead < iChannels && out.remaining() >= 2) {
                    // Reads in the output buffer's own byte order; dividing by 32768 scales to
                    // [-1, 1).
                    dSum += out.short / 32768f
                    iRead++
                }
                // Stop on an incomplete frame.
                if (iRead < iChannels) break
                dSamples[iWritten++] = dSum / iChannels
            }
        }

        val chunkFrames = 2048
        val chunkBytes = chunkFrames * iChannels * iBytesPerSample

        // Feeds the probe in 2048-frame (8192-byte) chunks. The duplicate shares the bytes but has
        // its own position and limit, so probe is advanced by hand.
        while (probe.hasRemaining() && iWritten < dSamples.size) {
            val iNextLimit = minOf(probe.position() + chunkBytes, probe.limit())
            // duplicate() does not keep the byte order, so it is set again here.
            val chunk = probe.duplicate().order(probe.order())
            chunk.limit(iNextLimit)
            processor.queueInput(chunk)
            probe.position(iNextLimit)
            readAvailable()
        }

        // End of stream lets the processor emit any output it still holds, which readAvailable
        // then collects.
        processor.queueEndOfStream()
        readAvailable()
        processor.reset()
        // If the processor returns fewer frames than it received, the tail of dSamples stays zero.
        return dSamples
    }

    /**
     * Fills [buffer] with the probe envelope: a rising tonal sweep followed by a
     * brief noise burst, then silence.
     */
    private fun fillProbeTone(
        buffer: ByteBuffer,
        iFrameCount: Int
    ) {
        val iSampleRate = 44100
        val iChannels = 2
        val dToneStart = 55f
        val dToneEnd = 14000f
        val dMaxAmplitude = 0.42f
        val dNoiseAmplitude = 0.34f
        val dFadeRate = 24f

        // 0.78 s sweep, then a 0.08 s noise burst (at 44.1 kHz).
        val iToneEnd = 34398
        // 34398 / 44100 = 0.78 s and 3528 / 44100 = 0.08 s; the remaining 19403 frames are silent.
        val iNoiseLength = 3528
        // The sweep is exponential: at progress p the frequency is 55 × (14000 / 55)^p, so p = 0.5
        // gives about 877.5 Hz.
        val dLogRatio = ln((dToneEnd / dToneStart).toDouble()).toFloat()
        var dPhase = 0.0
        var iRngState = 0x2545F491

        for (frame in 0 until iFrameCount) {
            var dSample = 0f
            when {
                frame < iToneEnd -> {
                    val dProgress = frame.toFloat() / iToneEnd
                    val dFrequency = dToneStart * exp((dLogRatio * dProgress).toDouble()).toFloat()
                    // Phase is accumulated sample by sample, so changing the frequency never makes
                    // the waveform jump.
                    dPhase += 2.0 * Math.PI * dFrequency / iSampleRate
                    // With a rate of 24, the fade in and the fade out each last 1/24 of the sweep,
                    // about 1433 frames.
                    val dEnvelope = minOf(1f, minOf(dProgress * dFadeRate, (1f - dProgress) * dFadeRate))
                    dSample = dEnvelope.coerceAtLeast(0f) * (sin(dPhase).toFloat() * dMaxAmplitude)
                }
                frame < iToneEnd + iNoiseLength -> {
                    // xorshift32 noise
                    iRngState = iRngState xor (iRngState shl 13)
                    // The fixed seed makes the noise identical on every render, so the output
                    // depends only on the settings.
                    iRngState = iRngState xor (iRngState ushr 17)
                    iRngState = iRngState xor (iRngState shl 5)
                    val dProgress = (frame - iToneEnd).toFloat() / iNoiseLength
                    val dNoiseEnvelope = sin(Math.PI * dProgress).toFloat()
                    // Bits 8 to 23 of the state, 0 to 65535, become roughly -1 to 1.
                    val dNoise = (iRngState ushr 8 and 0xFFFF) / 32768f - 1f
                    dSample = dNoiseEnvelope * (dNoise * dNoiseAmplitude)
                }
            }
            // The sample is clipped, then scaled by 32767 and rounded.
            val iQuantized = (dSample.coerceIn(-1f, 1f) * Short.MAX_VALUE)
                .roundToInt()
                .toShort()
            // Both channels get the same sample, so any difference between them comes from the
            // processor.
            repeat(iChannels) { buffer.putShort(iQuantized) }
        }
    }

    private fun passThrough(settings: ChorusSettings): ChorusSettings = settings

    /**
     * Only the fields appended here form the key, so settings that differ only in other fields
     * share a cached render.
     */
    private fun cacheKey(chorusSettings: ChorusSettings): String = buildString {
        append(if (chorusSettings.isActive()) '1' else '0'); append(':')
        append(chorusSettings.bitDepth); append(':')
        append(chorusSettings.sampleRate); append(':')
        append(chorusSettings.isMono); append(':')
        append(chorusSettings.drive); append(':')
        append(chorusSettings.useWavefolding); append(':')
        append(chorusSettings.filterAlpha); append(':')
        append(chorusSettings.dither); append(':')
        append(chorusSettings.resonance); append(':')
        append(chorusSettings.echoLevel); append(':')
        append(chorusSettings.echoDelayMs); append(':')
        append(chorusSettings.wowAndFlutter); append(':')
        append(chorusSettings.crackleLevel)
    }

    /** Bounded LRU keyed by the settings fingerprint; evicts the oldest render. */
    private class SpectrogramCache : LinkedHashMap<String, ImageBitmap>(
        16, 0.75f, true
    ) {
        /**
         * With access order set by the third constructor argument, adding a 17th entry evicts the
         * least recently used one.
         */
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ImageBitmap>?): Boolean = size > 16
    }
}
