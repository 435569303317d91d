/*
 * Describes one tappable bar button: its icon, optional label and badge, enabled, progress and
 * active flags, an optional active tint, and the click callback.
 */
package app.navbar

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class NavBarAction(val id: String, @param:DrawableRes val iconRes: Int, val label: String? = null, val badgeCount: Int? = null, val badgeLabel: String? = null, val enabled: Boolean = true, val inProgress: Boolean = false, val active: Boolean = false, val activeTint: Color? = null, val onClick: () -> Unit)
