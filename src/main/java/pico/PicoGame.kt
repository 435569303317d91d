/*
 * An immutable catalog entry, and its id keys cards, thumbnails, downloads and installs.
 */
package pico

import androidx.compose.runtime.Immutable

@Immutable
data class PicoGame(
    val id: String,
    val status: String?,
    val name: String,
    val developer: String?,
    val likes: Int?,
    val releaseDate: String?,
    val tags: List<String>,
)
