/*
 * Builds FACE:<index> control keys and parses them back, returning null when the prefix or number
 * is missing.
 */
package app.touch

object FaceControlKeys {
    const val ControlFacePrefix = "FACE:"

    fun faceKey(
        faceIndex: Int,
    ): String = "$ControlFacePrefix$faceIndex"

    fun parseFaceKey(
        controlKey: String,
    ): Int? = controlKey
        .substringAfter(ControlFacePrefix, "")
        .toIntOrNull()
}
