/*
 * Checks that a file's first 20 bytes form an ELF header whose class and machine fields match the
 * given Android ABI, returning a reason at the first mismatch.
 */
package app.coreoptions

import java.io.File

internal object ElfValidator {
    fun validate(file: File, abi: String): CoreValidation {
        if (!file.isFile || file.length() < 20) return CoreValidation.Invalid("Core is missing or empty")
        val header = ByteArray(20)
        val count = file.inputStream().use { it.read(header) }
        if (count < 20 || header[0] != 0x7f.toByte() || header[1] != 'E'.code.toByte() ||
            header[2] != 'L'.code.toByte() || header[3] != 'F'.code.toByte()
        ) return CoreValidation.Invalid("Core is not an ELF binary")
        // ELF class 2 means 64-bit and 1 means 32-bit, so only arm64-v8a and x86_64 expect 2.
        val expectedClass = if (abi == "arm64-v8a" || abi == "x86_64") 2 else 1
        if (header[4].toInt() != expectedClass) return CoreValidation.Invalid("Core ELF class does not match ABI $abi")
        // The machine field is bytes 18 and 19 read little-endian; for example, bytes B7 00 give
        // 183, the arm64-v8a value.
        val machine = (header[18].toInt() and 0xff) or ((header[19].toInt() and 0xff) shl 8)
        val expectedMachine = when (abi) {
            "arm64-v8a" -> 183
            "armeabi", "armeabi-v7a" -> 40
            "x86" -> 3
            "x86_64" -> 62
            else -> return CoreValidation.Invalid("Unsupported ABI $abi")
        }
        if (machine != expectedMachine) return CoreValidation.Invalid("Core ELF machine does not match ABI $abi")
        return CoreValidation.Valid
    }
}
