/*
 * Shows a modal overlay dialog with a cropped hero image, a title, a message, optional extra
 * content, a list of action buttons and an optional footer, and keeps the dialog's window
 * immersive with system bars hidden. RetroLaunchOverlayDialog builds the Dialog and calls
 * ImmersiveDialogWindow first inside its content. ImmersiveDialogWindow finds the dialog's window
 * through the parent view and runs applyImmersiveMode once on entry and again each time the window
 * regains focus. Back press, outside taps and the corner button are all gated by dismissible.
 * fullScreen switches between a card that fills the window with a weighted scrolling body and a
 * card that wraps its height with the body capped at 220dp.
 */
package feature.roms.components

import android.view.View
import android.view.ViewTreeObserver

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import app.palette.AppColors
import app.palette.appTypography

/**
 * Nothing is composed while visible is false, so callers show and hide the overlay by toggling
 * visible. centerContent only changes the card's position when fullScreen is false, because a
 * full-screen card fills the Box anyway.
 */
@Composable
fun RetroLaunchOverlayDialog(
    visible: Boolean,
    imageRes: Int,
    title: String,
    message: String,
    actions: List<RetroLaunchOverlayAction>,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    heroHeight: Dp = 170.dp,
    extraContent: @Composable (() -> Unit)? = null,
    footerContent: @Composable (() -> Unit)? = null,
    fullScreen: Boolean = true,
    centerContent: Boolean = false,
    showScrim: Boolean = true,
    dismissible: Boolean = true,
) {
    // Returning early removes the Dialog from composition, which also disposes the immersive focus
    // listener registered below.
    if (!visible) return

    // The lambda is remembered against both inputs, so it is rebuilt only when dismissible or the
    // callback changes. The Dialog's system dismiss requests go through it and are ignored while
    // dismissible is false.
    val dismiss: () -> Unit = remember(dismissible, onDismissRequest) {
        {
            if (dismissible) {
                onDismissRequest()
            }
        }
    }

    // With usePlatformDefaultWidth set to false, the content can span the whole window width
    // instead of the platform's narrower default dialog width. Back press and outside-click
    // dismissal both follow dismissible.
    Dialog(
        onDismissRequest = dismiss,
        properties = DialogProperties(
            dismissOnBackPress = dismissible,
            dismissOnClickOutside = dismissible,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // This runs before any layout, so the dialog window is made immersive as soon as the
        // content composes.
        ImmersiveDialogWindow()

        // The caller's modifier is applied before fillMaxSize and the optional scrim, so caller
        // padding or sizing wraps the whole backdrop.
        Box(
            modifier =
                modifier
                    .fillMaxSize()
                    .then(
                        if (showScrim) {
                            // A vertical gradient backdrop covers the entire dialog window behind
                            // the card.
                            Modifier.background(
                                brush =
                                    Brush.verticalGradient(
                                        listOf(
                                            Color(0xE610131A),
                                            Color(0xF2121824),
                                            Color(0xFF0A0E14),
                                        ),
                                    ),
                            )
                        } else {
                            // A bare Modifier leaves the chain unchanged, so the window behind
                            // shows through.
                            Modifier
                        },
                    ),
            contentAlignment = if (centerContent) Alignment.Center else Alignment.TopStart,
        ) {
            // Padding of 18dp horizontally and 20dp vertically keeps the card off the window
            // edges. The shadow and the surface shape both use 28dp corners, so the shadow follows
            // the card outline.
            Surface(
                modifier =
                    Modifier
                        .padding(horizontal = 18.dp, vertical = 20.dp)
                        .then(
                            if (fullScreen) {
                                Modifier.fillMaxSize()
                            } else {
                                // In wrap mode the card is only as tall as its content, and the
                                // outer Box's contentAlignment decides where it sits vertically.
                                Modifier.fillMaxWidth().wrapContentHeight()
                            },
                        )
                        .shadow(16.dp, RoundedCornerShape(28.dp)),
                shape = RoundedCornerShape(28.dp),
                color = AppColors.dialogBackground,
                border = BorderStroke(1.dp, AppColors.divider),
            ) {
                // The column mirrors the card's sizing, so in fullScreen mode it has a bounded
                // height that the body's weight(1f) can divide.
                Column(
                    modifier =
                        Modifier.then(
                            if (fullScreen) Modifier.fillMaxSize() else Modifier.wrapContentHeight(),
                        ),
                ) {
                    // The hero strip is fixed at heroHeight whatever the image's aspect ratio,
                    // 170dp by default.
                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(heroHeight),
                    ) {
                        // Crop scales the image to fill the strip and trims the overflow. The top
                        // corners are clipped to 28dp to match the card, and a null
                        // contentDescription marks the image as decorative.
                        Image(
                            painter = painterResource(id = imageRes),
                            contentDescription = null,
                            modifier =
                                Modifier
                                    .fillMaxSize()
                                    .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)),
                            contentScale = ContentScale.Crop,
                        )

                        // Fades the hero image into the dialog background
                        Box(
                            modifier =
                                Modifier
                                    .fillMaxSize()
                                    .background(
                                        Brush.verticalGradient(
                                            listOf(
                                                Color.Transparent,
                                                Color(0xC010131A),
                                                AppColors.dialogBackground,
                                            ),
                                        ),
                                    ),
                        )

                        // The corner button exists only when dismissible is true, so calling
                        // onDismissRequest directly here matches the gating in dismiss.
                        if (dismissible) {
                            // A 34dp button with 50 percent corner rounding draws as a translucent
                            // circle pinned to the hero's top-left corner.
                            IconButton(
                                onClick = onDismissRequest,
                                modifier =
                                    Modifier
                                        .align(Alignment.TopStart)
                                        .padding(10.dp)
                                        .size(34.dp)
                                        .background(
                                            color = Color.Black.copy(alpha = 0.35f),
                                            shape = RoundedCornerShape(50),
                                        ),
                                content = RetroLaunchOverlaySingletons.iconLambda as @Composable () -> Unit,
                            )
                        }
                    }

                    // The scroll offset is remembered, so it survives recomposition while the
                    // dialog stays visible.
                    val scrollState = rememberScrollState()

                    // In fullScreen mode the body takes whatever height remains after the hero,
                    // divider, actions and footer, and scrolls within it. Otherwise it grows with
                    // its content up to 220dp and then scrolls. For example, a message needing
                    // 400dp shows 220dp and scrolls the rest. The height limit comes before
                    // verticalScroll to cap the viewport, and the padding comes after it, so the
                    // padding scrolls with the content.
                    Column(
                        modifier =
                            Modifier
                                .then(if (fullScreen) Modifier.weight(1f) else Modifier.heightIn(max = 220.dp))
                                .verticalScroll(scrollState)
                                .padding(horizontal = 18.dp, vertical = 14.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = title,
                            color = AppColors.titleText,
                            style =
                                appTypography.titleTypography.copy(
                                    fontWeight = FontWeight.Bold,
                                ),
                        )

                        Text(
                            text = message,
                            color = AppColors.secondaryText,
                            style = appTypography.bodyTypography,
                        )

                        // Extra content sits inside the scrolling body after the message, so it
                        // scrolls together with the text.
                        extraContent?.invoke()
                    }

                    // The divider appears only when something follows the body. With no actions
                    // and no footer, the body runs to the card's bottom edge.
                    if (actions.isNotEmpty() || footerContent != null) {
                        HorizontalDivider(color = AppColors.divider)
                    }

                    if (actions.isNotEmpty()) {
                        Column(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 18.dp, vertical = 12.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Each action becomes a full-width 52dp pill button with an optional
                            // note beneath it. The list order is the top-to-bottom order.
                            actions.forEach { action ->
                                Column(
                                    modifier =
                                        Modifier.fillMaxWidth(),
                                    verticalArrangement = Arrangement.spacedBy(4.dp),
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // Disabled colours are derived from the action's own colours
                                    // at 45 and 75 percent alpha, so a disabled button keeps its
                                    // hue. The border is drawn in action.borderColor whether or
                                    // not the button is enabled.
                                    Button(
                                        onClick = action.onClick,
                                        enabled = action.enabled,
                                        shape = RoundedCornerShape(50.dp),
                                        contentPadding = PaddingValues(horizontal = 18.dp),
                                        colors =
                                            ButtonDefaults.buttonColors(
                                                containerColor = action.containerColor,
                                                contentColor = action.contentColor,
                                                disabledContainerColor = action.containerColor.copy(alpha = 0.45f),
                                                disabledContentColor = action.contentColor.copy(alpha = 0.75f),
                                            ),
                                        modifier =
                                            Modifier
                                                .fillMaxWidth()
                                                .height(52.dp)
                                                .border(
                                                    width = 1.dp,
                                                    color = action.borderColor,
                                                    shape = RoundedCornerShape(50.dp),
                                                ),
                                    ) {
                                        Text(
                                            text = action.text,
                                            style =
                                                appTypography.buttonTypography.copy(
                                                    fontWeight = FontWeight.SemiBold,
                                                ),
                                        )
                                    }

                                    // Copying the note into a local value lets the null check
                                    // smart-cast it to non-null for Text.
                                    val note = action.note
                                    if (note != null) {
                                        Text(
                                            text = note,
                                            color = AppColors.primaryText,
                                            modifier = Modifier.padding(horizontal = 8.dp),
                                            style = appTypography.captionTypography,
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // The spacer and the Box's 8dp vertical padding separate the footer from the
                    // actions or divider above it.
                    if (footerContent != null) {
                        Spacer(modifier = Modifier.height(8.dp))

                        Box(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 18.dp, vertical = 8.dp),
                        ) {
                            footerContent()
                        }
                    }
                }
            }
        }
    }
}

/**
 * The dialog window is resolved from the parent of the composition's view. Outside a Dialog the
 * cast yields null and the function returns without changing anything.
 */
@Composable
fun ImmersiveDialogWindow() {
    val parent = LocalView.current.parent
    val window = (parent as? DialogWindowProvider)?.window ?: return
    val decorView = window.decorView

    // The effect is keyed on window and decorView. If either changes, onDispose removes the old
    // listener before a new one is registered.
    DisposableEffect(
        window,
        decorView,
    ) {
        // The system bars can reappear while the window is unfocused. Reapplying immersive mode
        // whenever focus returns hides them again.
        val focusChangeListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
            if (hasFocus) {
                applyImmersiveMode(view = decorView, window = window)
            }
        }

        // Immersive mode is applied immediately because the window may already have focus, and the
        // listener fires only on later focus changes.
        applyImmersiveMode(view = decorView, window = window)
        decorView.viewTreeObserver.addOnWindowFocusChangeListener(focusChangeListener)

        onDispose {
            // A ViewTreeObserver that is no longer alive throws when it is modified, so removal is
            // skipped once the observer has died.
            if (decorView.viewTreeObserver.isAlive) {
                decorView.viewTreeObserver.removeOnWindowFocusChangeListener(focusChangeListener)
            }
        }
    }
}

/**
 * Bars are hidden through both the legacy systemUiVisibility flags and
 * WindowInsetsControllerCompat, and content is drawn edge to edge beneath them.
 */
fun applyImmersiveMode(
    view: View,
    window: android.view.Window,
) {
    // The layout flags let content extend under the bars, the hide flags remove the status and
    // navigation bars, and IMMERSIVE_STICKY makes bars revealed by a swipe hide again on their
    // own.
    @Suppress("DEPRECATION")
    view.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

    // With decor fitting turned off, the window lays content out behind the system bars instead of
    // insetting it.
    WindowCompat.setDecorFitsSystemWindows(window, false)

    val insetsController = WindowInsetsControllerCompat(window, view)
    insetsController.hide(WindowInsetsCompat.Type.systemBars())
    // A swipe reveals the bars only transiently, and they hide again without the app reapplying
    // anything.
    insetsController.systemBarsBehavior =
        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}
