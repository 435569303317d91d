package app.rewind

import com.pelreno.libretrodroid.RewindConfig

object RewindConfigs {
    // Cores with rewind support.
    val rewindCores = setOf(
        "stella",
        "fceumm",
        "snes9x",
        "genesis_plus_gx",
        "gambatte",
        "mgba",
        "pcsx_rearmed",
        "mednafen_psx",
        "mednafen_pce_fast",
        "prosystem",
        "handy",
        "mednafen_ngp",
        "mednafen_wswan",
        "fbneo"
    )

    // Buffer sizes and step intervals per core and RAM tier.
    private val largeBufferCores = setOf("pcsx_rearmed", "mednafen_psx", "fbneo")
    private val smallBufferCores = setOf("snes9x", "mgba")

    fun createConfig(coreName: String, isLowRam: Boolean): RewindConfig {
        // Throws IllegalArgumentException for any core outside rewindCores.
        require(coreName in rewindCores)

        // Checked in order, so a core in both sets would get the large buffer.
        val bufferSizeMb = when (coreName) {
            in largeBufferCores -> 8
            in smallBufferCores -> 4
            else -> 2
        }

        val stepEveryFrames: Int = when (coreName) {
            in largeBufferCores -> 30
            in smallBufferCores -> if (isLowRam) 18 else 12
            else -> if (isLowRam) 12 else 6
        }

        // For example, snes9x on low RAM gets a 16777216-byte cache, a 4194304-byte buffer and a
        // step every 18 frames.
        val maxCacheSize = (if (isLowRam) 16 else 32) * 1024 * 1024
        val bufferSize = bufferSizeMb * 1024 * 1024
        return RewindConfig(maxCacheSize, bufferSize, stepEveryFrames, 20)
    }

    /**
     * Whether rewind runs: not [paused], enabled by the user and supported by [coreName].
     * A user's `rewindEnabled` toggle only gates *whether rewind runs* (the buttons) —
     * it does not affect cache sizing.
     */
    fun shouldRewind(
        coreName: String,
        rewindEnabledByUser: Boolean,
        paused: Boolean
    ) = !paused && rewindEnabledByUser && coreName in rewindCores
}
