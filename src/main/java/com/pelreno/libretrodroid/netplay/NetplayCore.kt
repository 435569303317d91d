package com.pelreno.libretrodroid.netplay

/**
 * The running libretro core as a netplay session drives it: it samples the local pad, runs one
 * frame with both players' input, and saves, restores and checksums the emulated state.
 */
internal interface NetplayCore {
    /** The local pad's five input words for the next frame. */
    fun input(): ShortArray

    /** Runs one frame with port 0 and port 1 input; without video when [render] is false. */
    fun runFrame(port0: ShortArray, port1: ShortArray, render: Boolean = true)

    /** The core's frames per second. */
    fun frameRate(): Double

    /** How long, in milliseconds, the last frame run without video took. */
    fun recoveryFrameCostMillis(): Double

    /** The speed factor the core runs at while catching up. */
    fun setRecoveryRate(rate: Double)

    fun state(): ByteArray

    fun sram(): ByteArray

    /** Loads a state and SRAM; false when the core refused them. */
    fun restore(state: ByteArray, sram: ByteArray): Boolean

    fun clearCheats()

    /** The bytes both peers compare to find a desync. */
    fun checksum(): ByteArray

    /** The core's libretro serialization quirk bits. */
    fun serializationQuirks(): Long

    fun hasHardwareRendering(): Boolean

    /** Size of the core's real-time-clock memory; 0 when it has none. */
    fun rtcSize(): Long
}
