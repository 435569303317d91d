package com.pelreno.libretrodroid.netplay

/**
 * Diagnostic timing facts for a netplay frame.
 *
 * @property frame The frame that produced the measurements.
 * @property peerCompletedFrame The highest peer frame completed locally.
 * @property achievedFramesPerSecond Short-term local capacity estimate.
 * @property maxCallbackGapMillis Maximum gap between callbacks.
 * @property maxInputProductionGapMillis Maximum gap between successive local input productions.
 * @property maxInputReceiveGapMillis Maximum gap between successive received peer inputs.
 * @property maxCoreRunMillis Maximum time spent running the core.
 * @property maxChecksumMillis Maximum time spent computing a checksum.
 * @property inputUnderflows Times a remote input was not yet available.
 * @property recoveryRate Current recovery rate.
 * @property inputRoundTripMillis Input round-trip time.
 * @property inputWindow Current input window.
 */
data class NetplayTiming(
    val frame: Long,
    val peerCompletedFrame: Long,
    val localInputs: Int,
    val remoteInputs: Int,
    val bufferReserve: Int,
    val achievedFramesPerSecond: Double,
    val capacityPeriodMillis: Double,
    val peerCapacityPeriodMillis: Double,
    val averageLocalInputAgeMillis: Double,
    val bufferWaitingMillis: Long,
    val maxCallbackGapMillis: Double = 0.0,
    val maxInputProductionGapMillis: Double = 0.0,
    val maxInputReceiveGapMillis: Double = 0.0,
    val maxCoreRunMillis: Double = 0.0,
    val maxChecksumMillis: Double = 0.0,
    val inputUnderflows: Int = 0,
    val peerLeadStalls: Int = 0,
    val intentionalPauseMillis: Long = 0L,
    val recoveryFrames: Int = 0,
    val recoveryRate: Double = 1.0,
    val inputRoundTripMillis: Double = 0.0,
    val inputWindow: Int = 24,
    val inputWindowHolds: Int = 0,
)
