/*
 * Reads and writes length-prefixed frames: a 4-byte big-endian length, then that many bytes, with
 * lengths outside 1..maxLength rejected.
 */
package app.lan2

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException

object LanFrameCodec {
    fun readFrame(input: DataInputStream, maxLength: Int): ByteArray {
        val length = input.readInt()
        // The length is checked before allocating, so a corrupt prefix cannot force a huge array.
        if (length !in 1..maxLength) throw IOException("Invalid LAN frame length")
        return ByteArray(length).also(input::readFully)
    }

    fun writeFrame(
        output: DataOutputStream,
        packet: ByteArray,
        maxLength: Int,
        flush: Boolean = true
    ) {
        require(packet.size in 1..maxLength) { "Invalid LAN frame length" }
        output.writeInt(packet.size)
        output.write(packet)
        if (flush) output.flush()
    }
}
