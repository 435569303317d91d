/*
 * Two optional float coordinates, both null unless given.
 */
package settings.touch

data class EditorSnapGuides(
    val x: Float? = null,
    val y: Float? = null
)
