/*
 * A numbered waveform frame holding minimum, maximum and RMS float arrays.
 */
package app.cassette

data class WaveformFrame(
    val sequence: Long,
    val minimum: FloatArray,
    val maximum: FloatArray,
    val rms: FloatArray,
)
