@file:JvmName("RetroLaunchOverlayJava")

package feature.roms.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A [RetroLaunchOverlayAction] for Java callers (Color is an inline class there): [containerColor] packed, the rest at their defaults. */
fun overlayAction(text: String, onClick: () -> Unit, containerColor: Long) =
    RetroLaunchOverlayAction(text, onClick, Color(containerColor.toULong()))

/** The same with its content and border colours and a [note]. */
fun overlayAction(text: String, onClick: () -> Unit, containerColor: Long, contentColor: Long, borderColor: Long, note: String?) =
    RetroLaunchOverlayAction(text, onClick, Color(containerColor.toULong()), Color(contentColor.toULong()), Color(borderColor.toULong()), note)

/** [RetroLaunchOverlayDialog] shown, for Java callers (its hero height is a Dp), the rest at its defaults. */
@Composable
fun overlayDialog(imageRes: Int, title: String, message: String, actions: List<RetroLaunchOverlayAction>, onDismissRequest: () -> Unit) =
    RetroLaunchOverlayDialog(true, imageRes, title, message, actions, onDismissRequest)
