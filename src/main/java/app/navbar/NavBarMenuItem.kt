/*
 * Holds one menu entry's display data and click action; optional text and colors default to null,
 * span to 1.
 */
package app.navbar

import androidx.compose.ui.graphics.Color

data class NavBarMenuItem(
    val id: String,
    val iconRes: Int,
    val label: String,
    val meta: String? = null,
    val span: Int = 1,
    val destructive: Boolean = false,
    val accentColor: Color? = null,
    val contentColor: Color? = null,
    val onClick: () -> Unit
)
