/*
 * Sends and receives length-framed JSON packets over one input and one output stream. Each frame
 * is a four-byte big-endian length followed by 1 to 65536 bytes of UTF-8 JSON. Raw payload bytes
 * can also be written and read unframed between frames. Reads and writes use separate locks, so
 * one thread can receive while another sends, and inSend and inReceive let a caller hold a lock
 * across a whole payload. Incoming JSON is checked for nesting depth, duplicate fields and field
 * types before Gson maps it, and packets in both directions pass the same value checks. After
 * close, later reads and writes throw.
 */
package app.alralin

import com.mellemex.uturn.app.shared.sybeno.SybeNoPacket
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.StringReader
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.nio.charset.CodingErrorAction
import java.util.concurrent.atomic.AtomicBoolean

/**
 * nanoTime is read once at construction, so the first keepalive goes out only after a full five
 * seconds.
 */
class SybeNoConnection(
    private val input: InputStream,
    private val output: OutputStream,
    private val nanoTime: () -> Long = System::nanoTime,
) : Closeable {
    /**
     * Both streams are buffered, so raw writes stay in memory until flush. sendPacket flushes on
     * its own, but writeRaw does not.
     */
    private val reader = DataInputStream(BufferedInputStream(input, 65536))
    private val writer = DataOutputStream(BufferedOutputStream(output, 65536))
    /**
     * There are two monitors, so a thread blocked reading does not stop another thread from
     * sending.
     */
    private val readLock = Any()
    private val writeLock = Any()
    /**
     * Set once by close and checked by ensureOpen before every stream operation.
     */
    private val closed = AtomicBoolean()
    private val gson = Gson()
    /**
     * Only keepAlive updates this, and only while it holds the write lock.
     */
    private var lastKeepalive = nanoTime()

    /**
     * A thread interrupt is treated like a closed connection. isInterrupted does not clear the
     * flag, so every later call on that thread throws as well.
     */
    private fun ensureOpen() {
        if (closed.get() || Thread.currentThread().isInterrupted) {
            throw IOException("Share connection closed")
        }
    }

    /**
     * Takes no lock itself. Only a surrounding inSend keeps packets from landing between these
     * bytes.
     */
    @Throws(IOException::class)
    fun writeRaw(buffer: ByteArray, length: Int) {
        ensureOpen()
        writer.write(buffer, 0, length)
    }

    @Throws(IOException::class)
    fun flush() {
        ensureOpen()
        writer.flush()
    }

    /**
     * Returns what DataInputStream.read returns: possibly fewer than length bytes, or -1 at end of
     * stream.
     */
    @Throws(IOException::class)
    fun readRaw(buffer: ByteArray, length: Int): Int {
        ensureOpen()
        return reader.read(buffer, 0, length)
    }

    // Sends a keepalive packet when at least five seconds have passed since the last one.
    fun keepAlive() = withWriteLock {
        ensureOpen()
        val now = nanoTime()
        // Subtracting instead of comparing raw readings keeps this correct across nanoTime
        // wraparound. Example: with the last keepalive at 0, a reading of 4.9e9 sends nothing,
        // while 5.0e9 sends one and resets the timer.
        if (now - lastKeepalive >= 5_000_000_000L) {
            sendPacket(SybeNoPacket(type = "keepalive"))
            lastKeepalive = now
        }
    }

    fun sendPacket(packet: SybeNoPacket) {
        withWriteLock {
            // Validating before serialising means an invalid packet never reaches the wire.
            validatePacket(packet)
            val bytes = gson.toJson(packet).toByteArray(Charsets.UTF_8)
            // This is the same bound readPacket enforces, so any frame sent here passes the
            // receiver's length check.
            if (bytes.size !in 1..65536) {
                throw IOException("Share metadata is too large")
            }
            ensureOpen()
            // The length, the body and the flush happen under one lock, so the peer always sees a
            // whole frame.
            writer.writeInt(bytes.size)
            writer.write(bytes)
            writer.flush()
        }
    }

    /**
     * By default keepalives are skipped until a real packet arrives. With ignoreKeepalive false,
     * any keepalive is an error.
     */
    fun receivePacket(ignoreKeepalive: Boolean = true): SybeNoPacket = withReadLock {
        var packet = readPacket()
        while (packet.type == "keepalive") {
            if (!ignoreKeepalive) throw IOException("Unexpected share keepalive")
            packet = readPacket()
        }
        packet
    }

    /**
     * Takes no lock itself. receivePacket calls it while holding the read lock.
     */
    fun readPacket(): SybeNoPacket {
        ensureOpen()
        val length = reader.readInt()
        // The length is checked before allocating, so a zero, negative or oversized header cannot
        // trigger a large allocation.
        if (length !in 1..65536) {
            throw IOException("Invalid share metadata length")
        }
        val bytes = ByteArray(length).also { reader.readFully(it) }
        val raw = try {
            // REPORT makes malformed or unmappable bytes throw CharacterCodingException, an
            // IOException, which the handler below rethrows unchanged.
            val json = Charsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(bytes))
                .toString()
            // Bounding depth first keeps the recursive readValue from going deeper than 64 levels.
            checkNesting(json)
            JsonReader(StringReader(json)).use { jsonReader ->
                jsonReader.isLenient = false
                readValue(jsonReader).also {
                    // Exactly one JSON value is allowed, and anything after it except whitespace
                    // is rejected.
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw IOException("Trailing share metadata")
                    }
                }
            }
        } catch (exception: IOException) {
            throw exception
        } catch (exception: Exception) {
            // Non-IO failures from parsing, such as JsonReader state errors, are wrapped so
            // callers only need to handle IOException.
            throw IOException("Malformed share metadata", exception)
        }
        val packet = try {
            if (!raw.isJsonObject) throw IOException("Invalid share packet")
            val fields = raw.asJsonObject
            // Each of these four fields must be absent, null or a JSON string, and type must also
            // be present and non-null.
            listOf(
                "type",
                "name",
                "sha256",
                "message",
            ).forEach { key ->
                val value = fields.get(key)
                if (!(value == null || value.isJsonNull || value.isJsonPrimitive && value.asJsonPrimitive.isString)) {
                    throw IOException("Invalid $key")
                }
                if (key == "type" && (value == null || value.isJsonNull)) {
                    throw IOException("Missing share packet type")
                }
            }
            // Numeric fields must be whole numbers that fit a long. For example, 1.5 or
            // 9223372036854775808 makes longValueExact throw ArithmeticException, which is wrapped
            // below, while 1.0 passes.
            listOf(
                "sizeBytes",
                "offset",
            ).forEach { key ->
                fields.get(key)?.let { value ->
                    if (!value.isJsonPrimitive || !value.asJsonPrimitive.isNumber) {
                        throw IOException("Invalid $key")
                    }
                    // Rejects numbers that do not fit into a long.
                    value.asBigDecimal.longValueExact()
                }
            }
            // Fields not listed above, such as manifest and readiness, are mapped by Gson without
            // a type check here.
            gson.fromJson(raw, SybeNoPacket::class.java) ?: throw IOException("Empty share packet")
        } catch (exception: IOException) {
            throw exception
        } catch (exception: Exception) {
            throw IOException("Malformed share metadata", exception)
        }
        // This applies the same value rules sendPacket uses, so both directions accept the same
        // packets.
        validatePacket(packet)
        return packet
    }

    // Builds the JSON tree by hand so that duplicate object fields are rejected.
    @Throws(IOException::class)
    private fun readValue(reader: JsonReader): JsonElement = when (reader.peek()) {
        JsonToken.BEGIN_OBJECT -> {
            val value = JsonObject()
            reader.beginObject()
            while (reader.hasNext()) {
                val key = reader.nextName()
                // The check runs per object at every depth, so the same key in two different
                // objects is still allowed.
                if (value.has(key)) throw IOException("Duplicate share metadata field")
                value.add(key, readValue(reader))
            }
            reader.endObject()
            value
        }
        JsonToken.BEGIN_ARRAY -> {
            val value = JsonArray()
            reader.beginArray()
            while (reader.hasNext()) value.add(readValue(reader))
            reader.endArray()
            value
        }
        JsonToken.STRING -> JsonPrimitive(reader.nextString())
        // Numbers are kept as BigDecimal from their text, so the longValueExact check above sees
        // the exact value rather than a double approximation.
        JsonToken.NUMBER -> JsonPrimitive(BigDecimal(reader.nextString()))
        JsonToken.BOOLEAN -> JsonPrimitive(reader.nextBoolean())
        JsonToken.NULL -> JsonNull.INSTANCE.also { reader.nextNull() }
        else -> throw IOException("Invalid share JSON value")
    }

    // Limits bracket nesting before the JSON is parsed, ignoring brackets inside strings.
    @Throws(IOException::class)
    private fun checkNesting(json: String) {
        var depth = 0
        var inString = false
        var escaped = false
        for (char in json) {
            when {
                // The character after a backslash inside a string is skipped, so an escaped quote
                // does not end the string.
                inString && escaped -> escaped = false
                inString && char == '\\' -> escaped = true
                char == '"' -> inString = !inString
                // Depth 64 is allowed. The 65th unclosed bracket throws, whether it is an array or
                // an object bracket.
                !inString && (char == '[' || char == '{') -> {
                    depth += 1
                    if (depth > 64) {
                        throw IOException("Share metadata nesting is too deep")
                    }
                }
                // Extra closing brackets can drive depth negative. Such unbalanced input is not
                // rejected here and is left to the parser.
                !inString && (char == ']' || char == '}') -> depth -= 1
            }
        }
    }

    /**
     * type must be 1 to 32 characters: a lowercase letter, then lowercase letters, digits or
     * underscores. For example, keepalive passes and Keep fails. sha256 must be exactly 64
     * lowercase hex characters.
     */
    @Throws(IOException::class)
    private fun validatePacket(packet: SybeNoPacket) {
        val type = packet.type
        if (type == null || !NAME_PATTERN.matches(type)) {
            throw IOException("Invalid share packet type")
        }
        if (packet.sizeBytes < 0L || packet.offset < 0L) {
            throw IOException("Negative share length")
        }
        val sha256 = packet.sha256
        if (sha256 != null && !HASH_PATTERN.matches(sha256)) {
            throw IOException("Invalid share hash")
        }
        val name = packet.name
        if (name != null && (
            name.length > 1024 ||
                name.any { Character.isISOControl(it) }
            )) {
            throw IOException("Invalid share name")
        }
        val message = packet.message
        if (message != null && message.length > 2048) {
            throw IOException("Share message is too large")
        }
        // A keepalive must carry nothing else, with both numeric fields at zero.
        if (packet.type == "keepalive" && (
            packet.manifest != null ||
                packet.readiness != null ||
                packet.name != null ||
                packet.sizeBytes != 0L ||
                packet.offset != 0L ||
                packet.sha256 != null ||
                packet.message != null
            )) {
            throw IOException("Invalid share keepalive")
        }
    }

    /**
     * compareAndSet makes only the first call close anything, and later calls return quietly.
     * Every stream is attempted even if an earlier close fails; the first failure becomes the
     * cause and later ones are added as suppressed.
     */
    override fun close() {
        if (!closed.compareAndSet(false, true)) return
        var failure: Exception? = null
        try { input.close() } catch (exception: Exception) { failure = exception }
        try { output.close() } catch (exception: Exception) {
            if (failure == null) failure = exception else failure.addSuppressed(exception)
        }
        try { reader.close() } catch (exception: Exception) {
            if (failure == null) failure = exception else failure.addSuppressed(exception)
        }
        try { writer.close() } catch (exception: Exception) {
            if (failure == null) failure = exception else failure.addSuppressed(exception)
        }
        if (failure != null) throw IOException("Cannot close share connection", failure)
    }

    /** Runs one file payload's sending side under the write lock, so no packet interleaves it. */
    fun <T> inSend(block: () -> T): T = synchronized(writeLock, block)

    /** Runs one file payload's receiving side under the read lock. */
    fun <T> inReceive(block: () -> T): T = synchronized(readLock, block)

    /**
     * Throws if the connection is closed or the current thread is interrupted.
     */
    fun throwIfCancelled() = ensureOpen()

    /** Raw payload bytes; no keepalive may go between them. */
    fun sendChunk(buffer: ByteArray, length: Int) = writeRaw(buffer, length)

    /**
     * Pushes buffered raw payload bytes out to the stream.
     */
    fun finishPayload() = flush()

    /** Keeps the peer waiting while a long hash runs before any payload is on the wire. */
    fun yieldProgress() = keepAlive()

    private inline fun <T> withReadLock(block: () -> T): T = synchronized(readLock, block)

    /**
     * Java monitors are reentrant, so keepAlive calling sendPacket while already holding this lock
     * does not deadlock.
     */
    private inline fun <T> withWriteLock(block: () -> T): T = synchronized(writeLock, block)

    companion object {
        const val PACKET_HEADER_SIZE = 8

        // Regex.matches needs the whole string to match, not just a prefix.
        private val NAME_PATTERN = Regex("[a-z][a-z0-9_]{0,31}")
        val HASH_PATTERN = Regex("[0-9a-f]{64}")

        // Returns the Hasher object itself, which checks values against the same HASH_PATTERN
        // validatePacket uses.
        fun hasher() = Hasher

        object Hasher {
            fun isValidSha256(value: String) = HASH_PATTERN.matches(value)
        }
    }
}
