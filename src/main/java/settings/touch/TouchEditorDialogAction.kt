/*
 * Describes one dialog action: its icon, label, optional description, accent colour and click
 * handler.
 */
package settings.touch

import app.palette.AppColors

import androidx.compose.ui.graphics.Color

data class TouchEditorDialogAction(
    val iconRes: Int,
    val label: String,
    val description: String? = null,
    val accentColor: Color = AppColors.lightBlue,
    val onClick: () -> Unit
)
