/*
 * Exchanges one JSON control message per frame over a socket, capped at 16384 bytes. readHandshake
 * decodes the frame with Gson and rejects it unless protocol equals PROTOCOL_VERSION, type is one
 * of the listed kinds and sessionId parses as a UUID.
 */
package app.lan2

import com.mellemex.uturn.app.shared.lan.LanControlMessage
import com.google.gson.Gson
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.Socket
import java.nio.charset.StandardCharsets
import java.util.UUID

object LanHandshake {
    const val PROTOCOL_VERSION = 8
    private val gson = Gson()

    fun readHandshake(socket: Socket): LanControlMessage {
        val packet = LanFrameCodec.readFrame(DataInputStream(socket.getInputStream()), 16384)
        val message = try {
            gson.fromJson(packet.toString(StandardCharsets.UTF_8), LanControlMessage::class.java)
        } catch (exception: Exception) {
            throw IOException("Invalid multiplayer handshake", exception)
        } ?: throw IOException("Missing multiplayer handshake")
        // These checks throw IllegalArgumentException from require, not IOException.
        require(message.protocol == PROTOCOL_VERSION) { "Incompatible multiplayer protocol" }
        require(message.type in listOf("invite", "accept", "reject", "ready", "availability", "available", "game_share")) { "Invalid multiplayer message" }
        require(runCatching { UUID.fromString(message.sessionId) }.isSuccess) { "Invalid multiplayer session" }
        return message
    }

    fun writeHandshake(socket: Socket, message: LanControlMessage) {
        LanFrameCodec.writeFrame(
            output = DataOutputStream(socket.getOutputStream()),
            packet = gson.toJson(message).toByteArray(StandardCharsets.UTF_8),
            maxLength = 16384
        )
    }
}
