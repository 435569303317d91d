/*
 * Builds a state buffer the live engine can load from a saved one, or returns null. Both buffers
 * must be the same size and either both start with the four-byte header or both lack it. Headered
 * saves are only checked by walking their length-prefixed sections and come back unchanged.
 * Headerless saves are copied, and twelve word-sized slots in their audio block are overwritten
 * with the live template's bytes at the same relative offsets.
 */
package app.input2

import java.nio.ByteBuffer
import java.nio.ByteOrder

internal object LegacyStateCodec {

    private val HEADER = byteArrayOf('f'.code.toByte(), '8'.code.toByte(), 0, 1)

    private const val ALIGNMENT = 8

    private data class LegacyAudioLayout(
        val audioStateSize: Int,
        val vtableOffsets: IntArray,
    ) {

        companion object {

            fun layoutFor(wordSize: Int): LegacyAudioLayout? {
                // The audio block contains 12 vtable pointers that must be rebased to the live image.
                val vtableStride = when (wordSize) {
                    4 -> 96
                    8 -> 120
                    else -> return null
                }
                val vtableWord = vtableStride / 3
                // The slots form four groups of three, one stride apart. For word size 4, index 4
                // is group 1, slot 1: 24 + 96 + 32 = 152.
                val vtableOffsets = IntArray(12) { index ->
                    val group = index / 3
                    val within = index % 3
                    24 + (group * vtableStride) + (within * vtableWord)
                }

                // The size is 24 bytes plus four strides: 408 for word size 4 and 504 for 8. The
                // last slot ends at 380 or 472, inside that size.
                return LegacyAudioLayout(
                    audioStateSize = 24 + vtableStride * 4,
                    vtableOffsets = vtableOffsets,
                )
            }
        }
    }

    // Returns a live-compatible state buffer if the save is patchable.

    fun mergeState(
        savedState: ByteArray,
        liveStateTemplate: ByteArray,
        wordSize: Int,
    ): ByteArray? {
        if (wordSize !in intArrayOf(4, ALIGNMENT)) return null
        if (savedState.size != liveStateTemplate.size) return null
        if (savedState.hasHeader() != liveStateTemplate.hasHeader()) return null

        return if (savedState.hasHeader()) {
            if (savedState.isValidBlock(wordSize)) savedState else null
        } else {
            patchState(
                stateFile = savedState,
                baseStateFile = liveStateTemplate,
                wordSize = wordSize,
                layout = LegacyAudioLayout.layoutFor(wordSize) ?: return null,
            )
        }
    }

    // Patches old saves to match the current engine's internal pointers.

    private fun patchState(
        stateFile: ByteArray,
        baseStateFile: ByteArray,
        wordSize: Int,
        layout: LegacyAudioLayout,
    ): ByteArray? {
        // Both buffers need a readable audio length and room for the audio block after their bank
        // data; otherwise null is returned before anything is copied.
        val stateBlockEnd = stateFile.readBlockEnd(
            wordSize = wordSize,
            audioStateSize = layout.audioStateSize,
        ) ?: return null
        val baseBlockEnd = baseStateFile.readBlockEnd(
            wordSize = wordSize,
            audioStateSize = layout.audioStateSize,
        ) ?: return null
        val patchedState = stateFile.copyOf()

        // Each slot is read at the template's own block end plus the offset, so the two buffers
        // may have different audio lengths.
        layout.vtableOffsets.forEach { offset ->
            val targetOffset = stateBlockEnd + offset
            val sourceOffset = baseBlockEnd + offset
            baseStateFile.copyInto(
                destination = patchedState,
                destinationOffset = targetOffset,
                startIndex = sourceOffset,
                endIndex = sourceOffset + wordSize,
            )
        }

        return patchedState
    }

    private fun ByteArray.hasHeader(): Boolean {
        if (size < HEADER.size) return false

        for (index in HEADER.indices) {
            if (this[index] != HEADER[index]) return false
        }

        return true
    }

    private fun ByteArray.inBounds(
        offset: Int,
        length: Long,
    ): Boolean {
        if (length < 0) return false
        return offset >= 0 && offset + length <= size
    }

    /**
     * The walk is header, audio length word, 1 to 0x100000 audio bytes, a length word that must
     * equal 65536 and that much bank data, then a romName length of 1 to 256 whose bytes must fit.
     */
    private fun ByteArray.isValidBlock(wordSize: Int): Boolean {
        val audioStateLength = readLength(HEADER.size, wordSize) ?: return false
        var offset = HEADER.size + wordSize

        if (audioStateLength !in 1 until 0x100001 || !inBounds(offset, audioStateLength)) return false
        offset += audioStateLength.toInt()

        val bankMetadataLength = readLength(offset, wordSize) ?: return false
        offset += wordSize

        if (bankMetadataLength != 65_536L || !inBounds(offset, bankMetadataLength)) return false
        offset += bankMetadataLength.toInt()

        val romNameLength = readLength(offset, wordSize) ?: return false
        offset += wordSize

        return romNameLength in 1 until 0x101 && inBounds(offset, romNameLength)
    }

    /**
     * The headerless form has no length word before the bank data, so blockEnd skips the audio
     * length word, the audio data and a fixed 65536 bytes. With word size 4 and audio length 1000,
     * blockEnd is 66540 and the array needs at least 66948 bytes.
     */
    private fun ByteArray.readBlockEnd(
        wordSize: Int,
        audioStateSize: Int,
    ): Int? {
        val audioStateLength = readLength(0, wordSize) ?: return null
        if (audioStateLength !in 1 until 0x100001) return null

        val blockEnd = wordSize.toLong() + audioStateLength + 65_536
        if (blockEnd > Int.MAX_VALUE) return null
        if (audioStateSize + blockEnd > size) return null

        return blockEnd.toInt()
    }

    /**
     * Reads a little-endian length: 4-byte values as unsigned, while negative 8-byte values, other
     * word sizes and reads past the end give null.
     */
    private fun ByteArray.readLength(
        offset: Int,
        wordSize: Int,
    ): Long? {
        if (offset < 0 || offset.toLong() + wordSize > size) return null

        val buffer = ByteBuffer.wrap(this, offset, wordSize).order(ByteOrder.LITTLE_ENDIAN)
        return when (wordSize) {
            4 -> buffer.int.toUInt().toLong()
            ALIGNMENT -> buffer.long.takeIf { it >= 0 }
            else -> null
        }
    }
}
