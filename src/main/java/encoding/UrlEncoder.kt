/*
 * Percent-encodes a string byte by byte. ASCII letters, digits and '-', '.', '_' and '~' stay as
 * they are.
 */
package encoding

fun String.encode(): String {
    val output = StringBuilder()
    for (byte in toByteArray()) {
        // The mask turns a signed byte into 0..255, for example -61 into 195, which is written as
        // "%C3".
        val code = byte.toInt() and 0xFF
        if (isUnreserved(code)) {
            output.append(code.toChar())
        } else {
            output.append(percentEncodeByte(code))
        }
    }
    return output.toString()
}

private fun isUnreserved(code: Int): Boolean =
    code in 0x61..0x7A ||
        code in 0x41..0x5A ||
        code in 0x30..0x39 ||
        code == 0x2D ||
        code == 0x2E ||
        code == 0x5F ||
        code == 0x7E

private fun percentEncodeByte(code: Int): String {
    val hex = code.toString(16).uppercase()
    // Single-digit values are padded, so a newline (10, hex "a") becomes "%0A".
    val padded = if (hex.length == 1) "0$hex" else hex
    return "%$padded"
}
