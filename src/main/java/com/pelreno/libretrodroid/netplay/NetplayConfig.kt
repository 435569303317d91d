/*
 * Carries the settings for one netplay session and validates them on construction. Controller ids
 * are copied when stored and again on every read, so callers cannot change them afterwards. The
 * menu-pause flag is the only mutable field, and it is volatile so updates are visible across
 * threads.
 */
package com.pelreno.libretrodroid.netplay

class NetplayConfig(
    val localPlayer: Int,
    val transport: NetplayTransport,
    val inputDelayFrames: Int = 3,
    // Libretro joypad device id for both players.
    controllerDeviceIds: IntArray = intArrayOf(
        1,
        1,
    ),
    val corePolicy: NetplayCorePolicy = NetplayCorePolicy(),
    val startupTimeoutMillis: Long = STARTUP_TIMEOUT_MILLIS,
    val onTiming: (NetplayTiming) -> Unit = {},
    val onStatus: (NetplayStatus) -> Unit = {},
) {
    companion object {
        const val STALL_TIMEOUT_MILLIS = 15_000L
        const val STARTUP_TIMEOUT_MILLIS = 120_000L
    }

    private val controllers: IntArray = controllerDeviceIds.copyOf()

    init {
        require(localPlayer in 0..1)
        require(inputDelayFrames in 1..12)
        require(controllers.size == 2 && controllers.all { it >= 0 })
        // The startup timeout must fall between 120 and 600 seconds.
        require(startupTimeoutMillis in STARTUP_TIMEOUT_MILLIS..600_000L)
    }

    val controllerDeviceIds: IntArray
        get() = controllers.copyOf()

    @Volatile private var menuPaused = false

    internal fun isMenuPaused(): Boolean = menuPaused

    fun setMenuPaused(paused: Boolean) {
        menuPaused = paused
    }
}
