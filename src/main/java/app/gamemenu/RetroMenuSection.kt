package app.gamemenu

import androidx.compose.runtime.Composable

/**
 * Definition of a section within a game menu
 */
data class RetroMenuSection(
    val id: String,
    val title: String,
    val items: List<Any>,
    val content: (@Composable () -> Unit)? = null,
    val visible: Boolean = true,
    val iconRes: Int? = null,
    val landscapeColumns: Int = 2
)
