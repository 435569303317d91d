/*
 * Closed set of netplay session states: preparing, playing or waiting at a frame, paused by either
 * side, or failed.
 */
package com.pelreno.libretrodroid.netplay

sealed class NetplayStatus {
    object Preparing : NetplayStatus()

    data class Playing(val frame: Long) : NetplayStatus()

    data class Paused(val localPaused: Boolean, val remotePaused: Boolean) : NetplayStatus()

    data class Waiting(val frame: Long) : NetplayStatus()

    data class Failed(val reason: NetplayFailure) : NetplayStatus()
}
