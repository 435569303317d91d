package app.gamemenu

import androidx.compose.runtime.Composable
import com.mellemex.uturn.app.mobile.feature.gamemenu.MenuItem

/** A tab of the in-game menus: its rows, or its own [content] in their place. */
data class MenuSection(
    val id: String,
    val title: String,
    val items: List<MenuItem>,
    val iconRes: Int,
    val content: (@Composable () -> Unit)? = null,
    /** Hidden tabs are left out of the rail. */
    val isVisible: Boolean = true,
    /** Columns of the row grid in landscape (portrait always uses two). */
    val landscapeColumns: Int = 2,
)
