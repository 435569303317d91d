/*
 * Turns 16-bit PCM audio into 32 band levels between 0 and 1. createProcessor wraps a
 * SpectrumProcessor in a TeeAudioProcessor, which passes each buffer to it. The processor mixes
 * each frame to mono, writes it into a 1024-sample ring, and every 2048 frames runs a windowed FFT
 * and publishes the band levels through the shared spectrum reference. Buffers are ignored unless
 * an acquire handle is open. flush clears both the processor and the published spectrum.
 * copyLatestSpectrum succeeds only while a spectrum exists and is at most 260 ms old.
 */
package app.music

import androidx.media3.common.C
import androidx.media3.exoplayer.audio.TeeAudioProcessor
import android.os.SystemClock
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log10
import kotlin.math.sin
import kotlin.math.sqrt

object SpectrumAnalyzer {
    class SpectrumProcessor : TeeAudioProcessor.AudioBufferSink {
        companion object {
            const val FFT_SIZE = 1024
            const val BAND_COUNT = 32
            /**
             * One spectrum is computed per 2048 mono frames, about 23 per second at 48 kHz.
             * Because this is larger than FFT_SIZE, each FFT sees only the newest 1024 of those
             * frames.
             */
            const val FRAME_HOP = 2048
            const val MIN_FREQUENCY_HZ = 45f
            const val MAX_FREQUENCY_HZ = 16_000f
            /**
             * Bands at or below -62 dB map to level 0. Near-silent bands are also forced to this
             * value.
             */
            const val FLOOR_DECIBELS = 62f
        }

        // Hann window
        private val window = FloatArray(FFT_SIZE) { index ->
            0.5f - 0.5f * cos((2.0 * PI * index) / (FFT_SIZE - 1)).toFloat()
        }
        private val real = FloatArray(FFT_SIZE)
        private val imag = FloatArray(FFT_SIZE)
        /**
         * Holds the newest FFT_SIZE mono samples in a circle. writeIndex always points at the
         * oldest slot, which is the next one to be overwritten.
         */
        private val ring = FloatArray(FFT_SIZE)
        /**
         * Filled in init by reversing the low 10 bits, because 2^10 equals FFT_SIZE. For example,
         * index 1 maps to 512.
         */
        private val bitReverse = IntArray(FFT_SIZE)
        /**
         * These tables hold twiddle factors cos and sin of -2πk/N for k below N/2.
         */
        private val cosTable = FloatArray(FFT_SIZE / 2)
        private val sinTable = FloatArray(FFT_SIZE / 2)
        private val bandStart = IntArray(BAND_COUNT)
        private val bandEnd = IntArray(BAND_COUNT)
        /**
         * The two level arrays take turns. The next FFT therefore writes into the array that was
         * not just published.
         */
        private val bandLevelA = FloatArray(BAND_COUNT)
        private val bandLevelB = FloatArray(BAND_COUNT)
        private var useFirstBuffer = true

        private var channelCount = 0
        private var sampleRate = 0
        private var active = false
        private var writeIndex = 0
        private var frameCounter = 0

        init {
            for (index in 0 until FFT_SIZE) {
                var value = index
                var reversed = 0
                repeat(10) {
                    reversed = (reversed shl 1) or (value and 1)
                    value = value shr 1
                }
                bitReverse[index] = reversed
            }
            for (index in 0 until FFT_SIZE / 2) {
                val angle = -2.0 * PI * index / FFT_SIZE
                cosTable[index] = cos(angle).toFloat()
                sinTable[index] = sin(angle).toFloat()
            }
        }

        override fun flush(sampleRate: Int, channelCount: Int, encoding: Int) {
            this.sampleRate = sampleRate
            this.channelCount = channelCount
            // Only 16-bit PCM is analysed
            active = encoding == C.ENCODING_PCM_16BIT && channelCount > 0 && sampleRate > 0
            ring.fill(0f)
            writeIndex = 0
            frameCounter = 0
            if (active) computeBandRanges()
            // The published spectrum is cleared here, so readers get false until the first FFT in
            // the new format.
            SpectrumAnalyzer.reset()
        }

        override fun handleBuffer(buffer: ByteBuffer) {
            // While no handle is open, the ring is not filled and no FFT runs.
            if (!active || !SpectrumAnalyzer.isInUse()) return

            val limit = buffer.limit()
            val frameSize = channelCount * Short.SIZE_BYTES
            var offset = buffer.position()
            // Mixes little-endian 16-bit frames down to one mono sample each
            while (offset + frameSize <= limit) {
                var mixed = 0f
                for (channel in 0 until channelCount) {
                    val byteOffset = offset + channel * Short.SIZE_BYTES
                    val low = buffer.get(byteOffset).toInt() and 0xff
                    // The signed high byte keeps the sign of the sample. For example, bytes 0x00
                    // and 0x80 give -32768, which becomes -1.0.
                    val high = buffer.get(byteOffset + 1).toInt()
                    mixed += (high shl 8 or low) / 32768f
                }
                ring[writeIndex] = mixed / channelCount
                // Masking wraps the index because FFT_SIZE is a power of two: 1023 + 1 becomes 0.
                writeIndex = (writeIndex + 1) and (FFT_SIZE - 1)
                frameCounter++
                if (frameCounter >= FRAME_HOP) {
                    frameCounter = 0
                    computeSpectrum()
                }
                offset += frameSize
            }
        }

        // Splits the bins into logarithmically spaced bands
        private fun computeBandRanges() {
            // Worked example at 44.1 kHz: bins are about 43.07 Hz wide, and the top edge is
            // min(16000, 22050) Hz. Band 0 ends near 54 Hz, which is bin 1, but it is pushed to 2
            // below. Band 31 ends at bin 371. Bin 0, which holds the DC component, is never
            // included.
            val binWidth = sampleRate.toFloat() / FFT_SIZE
            val minLog = ln(MIN_FREQUENCY_HZ)
            val maxLog = ln(minOf(MAX_FREQUENCY_HZ, sampleRate / 2f))
            var previous = 1
            repeat(BAND_COUNT) { band ->
                val fraction = (band + 1) / BAND_COUNT.toFloat()
                val frequency = exp(minLog + fraction * (maxLog - minLog))
                var end = (frequency / binWidth).toInt().coerceIn(1, FFT_SIZE / 2 - 1)
                // Every band gets at least one bin, and no end goes past bin FFT_SIZE / 2.
                end = maxOf(end, previous + 1).coerceAtMost(FFT_SIZE / 2)
                bandStart[band] = previous
                bandEnd[band] = end
                previous = bandEnd[band]
            }
        }

        private fun computeSpectrum() {
            for (index in 0 until FFT_SIZE) {
                // Reading from writeIndex onward gives the samples oldest first. They are stored
                // in bit-reversed slots so the butterflies below produce output in natural order.
                val sample = ring[(writeIndex + index) and (FFT_SIZE - 1)] * window[index]
                val reversed = bitReverse[index]
                real[reversed] = sample
                imag[reversed] = 0f
            }

            // Iterative radix-2 FFT
            var size = 2
            // Each of the 10 passes doubles the butterfly size. step strides through the twiddle
            // table, so a stage of size s uses the angles -2πk/s.
            while (size <= FFT_SIZE) {
                val half = size / 2
                val step = FFT_SIZE / size
                var start = 0
                while (start < FFT_SIZE) {
                    var table = 0
                    for (pair in start until start + half) {
                        val match = pair + half
                        val twiddleReal = cosTable[table]
                        val twiddleImag = sinTable[table]
                        val tempReal = real[match] * twiddleReal - imag[match] * twiddleImag
                        val tempImag = real[match] * twiddleImag + imag[match] * twiddleReal
                        real[match] = real[pair] - tempReal
                        imag[match] = imag[pair] - tempImag
                        real[pair] += tempReal
                        imag[pair] += tempImag
                        table += step
                    }
                    start += size
                }
                size = size shl 1
            }

            val target = if (useFirstBuffer) bandLevelA else bandLevelB
            for (band in 0 until BAND_COUNT) {
                var peak = 0f
                for (index in bandStart[band] until bandEnd[band]) {
                    val magnitude = sqrt(real[index] * real[index] + imag[index] * imag[index])
                    if (magnitude > peak) peak = magnitude
                }
                // A full-scale sine under a Hann window peaks at about FFT_SIZE/4, so it maps to
                // about 0 dB and clamps to level 1. A band at -34 dB gives (−34 + 62) / 56 = 0.5.
                val amplitude = peak / (FFT_SIZE / 4f)
                // This threshold keeps log10 away from zero.
                val decibels = if (amplitude <= 1e-7f) {
                    -FLOOR_DECIBELS
                } else {
                    20f * log10(amplitude)
                }
                // Maps -62..-6 dB onto 0..1
                target[band] = ((decibels + FLOOR_DECIBELS) / 56f).coerceIn(0f, 1f)
            }
            useFirstBuffer = !useFirstBuffer
            // The timestamp is written before the array is published.
            SpectrumAnalyzer.lastUpdate = SystemClock.elapsedRealtime()
            SpectrumAnalyzer.spectrum.set(target)
        }
    }

    private val activeCount = AtomicInteger(0)
    private val spectrum = AtomicReference<FloatArray?>(null)

    @Volatile
    private var lastUpdate = 0L

    fun createProcessor(): TeeAudioProcessor = TeeAudioProcessor(SpectrumProcessor())

    private fun isInUse(): Boolean = activeCount.get() > 0

    /**
     * Each handle decrements the count on close. release never lets the count drop below zero.
     */
    fun acquire(): AutoCloseable {
        activeCount.incrementAndGet()
        return AutoCloseable { release() }
    }

    private fun release() {
        activeCount.updateAndGet { count -> (count - 1).coerceAtLeast(0) }
    }

    fun reset() {
        spectrum.set(null)
        lastUpdate = 0L
    }

    /**
     * If into is shorter than the published array, only its first bands are copied.
     */
    fun copyLatestSpectrum(into: FloatArray): Boolean {
        val current = spectrum.get() ?: return false
        if (SystemClock.elapsedRealtime() - lastUpdate > 260L) return false
        System.arraycopy(current, 0, into, 0, minOf(into.size, current.size))
        return true
    }
}
