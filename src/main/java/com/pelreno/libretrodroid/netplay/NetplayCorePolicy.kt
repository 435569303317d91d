/*
 * Validated per-core netplay options that can be packed into one integer.
 */
package com.pelreno.libretrodroid.netplay

data class NetplayCorePolicy(
    val initializationFrames: Int = 0,
    val verificationFrames: Int = 0,
    val checksumMode: Int = 0,
    val networkSavestateContext: Boolean = false,
    val rejectRtc: Boolean = false,
) {
    init {
        require(initializationFrames in 0..60)
        require(verificationFrames in 0..120)
        require(checksumMode in 0..1)
    }

    internal val signature: Int
        get() =
            initializationFrames or
                (verificationFrames shl 6) or
                (checksumMode shl 13) or
                (if (networkSavestateContext) 0x4000 else 0) or
                (if (rejectRtc) 0x8000 else 0)
}
