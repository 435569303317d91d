package com.pelreno.libretrodroid.netplay

/** Packet transport between netplay peers. */
interface NetplayTransport {
    /**
     * Defaults to true unless an implementation overrides it.
     */
    val isConnected: Boolean get() = true
    fun send(packet: ByteArray): Boolean
    fun poll(): ByteArray?
    fun close()
}
