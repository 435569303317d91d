package app.lan

import java.io.InputStream
import java.security.MessageDigest

/** The hashes both players compute alike to tell whether their games, cores and settings match. */
object GameFingerprint {
    /** SHA-256 (lowercase hex) over the entries in key order, each key and value length-prefixed. */
    fun hashEntries(entries: Map<String, String>): String {
        val digest = MessageDigest.getInstance("SHA-256")
        entries.toSortedMap().forEach { (key, value) ->
            for (text in listOf(key, value)) {
                val bytes = text.toByteArray(Charsets.UTF_8)
                digest.update(bytes.size.toString().toByteArray(Charsets.UTF_8))
                digest.update(':'.code.toByte())
                digest.update(bytes)
            }
        }
        return digest.digest().toHex()
    }

    /** SHA-256 (lowercase hex) of the whole stream; [onChunk] runs before each 64 KiB read. */
    fun hashStream(input: InputStream, onChunk: () -> Unit): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val buffer = ByteArray(65_536)
        while (true) {
            onChunk()
            val read = input.read(buffer)
            if (read < 0) break
            digest.update(buffer, 0, read)
        }
        return digest.digest().toHex()
    }

    /** The game key peers match on: the ROM key, or for a game without one a key made from its file name. */
    fun fileNameKey(romKey: String?, fileName: String): String =
        romKey?.takeIf(String::isNotBlank) ?: ("filename:" + fileName.take(110))

    private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
