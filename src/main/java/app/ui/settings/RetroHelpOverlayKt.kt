/*
 * Shows a full-screen help dialog in a retro style, plus a small round "?" badge. RetroHelpOverlay
 * drives a MutableTransitionState so the Dialog stays composed while it fades out. Inside the
 * dialog content it first calls FillDisplayDialogWindow and InheritHostSystemUi, which reach the
 * dialog's platform Window through LocalView's parent and reshape it. The first makes the window
 * transparent and edge to edge; the second copies the host Activity's system UI flags, hides the
 * system bars, and reapplies this whenever focus returns. Both only act inside Dialog content,
 * where the view's parent is a DialogWindowProvider.
 */
package app.ui.settings

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.compose.foundation.shape.CircleShape
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.gamemenu.RetroPalette
import app.gamemenu.retroOutlinedButton
import app.palette.retroFontFamily
import app.launch.CutoutMode
import app.query2.ResourceIds

// Gradient of the divider under the help title.
val gradientBrush: Brush = Brush.horizontalGradient(
    listOf(
        Color(0xFF015AFF),
        Color(0xFFFE0000),
        Color(0xFFFFB901),
        Color(0xFF00BE36)
    )
)

/**
 * Emits no UI and only reconfigures the hosting dialog window; called outside a Dialog, the safe
 * cast gives null and nothing changes.
 */
@Composable
fun FillDisplayDialogWindow() {
    val view = LocalView.current
    // Keyed on the view, so the window is reconfigured only when the hosting view changes;
    // onDispose is empty, so nothing is restored afterwards.
    DisposableEffect(view) {
        // Stretch the dialog window over the whole display, transparent and
        // undimmed, drawing behind the system bars and, where supported, into
        // the display cutout area.
        val dialogInfo = view.parent as? DialogWindowProvider
        dialogInfo?.window?.apply {
            // MATCH_PARENT on both axes works together with usePlatformDefaultWidth = false in the
            // caller to drop the dialog's default width limit.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
            // Clearing the dim flag and zeroing the dim amount leaves the overlay's own scrim
            // background as the only darkening behind the content.
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0f)
            // Content may now draw under the system bars; the overlay's Column pads itself by
            // safeDrawing insets so its text stays clear of them.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            // Cutout modes exist from API 28; API 30 and newer get ALWAYS, while API 28 and 29 get
            // SHORT_EDGES, and older devices skip this block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                } else {
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
                // The attributes are assigned back so the window applies the changed LayoutParams;
                // CutoutMode.set receives them together with the chosen mode.
                attributes = attributes.apply { CutoutMode.set(this, mode) }
            }
        }
        onDispose { }
    }
}

/**
 * Makes the dialog window follow the host Activity's system UI and keep the system bars hidden for
 * as long as it is composed.
 */
@Composable
fun InheritHostSystemUi() {
    val view = LocalView.current
    DisposableEffect(view) {
        // Find the host Activity and its decor view.
        var ctx: android.content.Context = view.context
        // Unwraps ContextWrapper layers until an Activity is found; if none is found, ctx ends as
        // some other Context and hostDecorView is null.
        while (ctx is android.content.ContextWrapper && ctx !is android.app.Activity) {
            ctx = ctx.baseContext
        }
        val hostDecorView = (ctx as? android.app.Activity)?.window?.decorView
        val dialogWindow = (view.parent as? DialogWindowProvider)?.window
        // Fall back to the view's root view if the dialog window can't be reached.
        val targetView = dialogWindow?.decorView ?: view.rootView

        // The flags are ORed onto the host's flags, or onto the target's own current flags when no
        // host is found, so existing bits are kept either way.
        fun apply() {
            // Start from the host activity's system UI flags and add immersive
            // navigation hiding on top of them.
            targetView.systemUiVisibility =
                (hostDecorView?.systemUiVisibility ?: targetView.systemUiVisibility) or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            // Same through the insets controller, for APIs where the legacy
            // flags may be ignored.
            dialogWindow?.let {
                WindowCompat.setDecorFitsSystemWindows(it, false)
                val controller = WindowInsetsControllerCompat(it, targetView)
                // Hides both status and navigation bars; with the swipe behavior below, a swipe
                // shows them only briefly.
                controller.hide(WindowInsetsCompat.Type.systemBars())
                controller.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }

        // Losing focus does nothing; only the return of focus triggers a reapply.
        val focusListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
            // Re-apply whenever the window regains focus.
            if (hasFocus) {
                apply()
            }
        }
        // The observer is captured once so the same instance is used to add and to remove the
        // listener; isAlive is checked because a dead ViewTreeObserver throws on these calls.
        val observer = targetView.viewTreeObserver
        // Applied immediately, since the focus listener alone would wait for the next focus
        // change.
        apply()
        if (observer.isAlive) {
            observer.addOnWindowFocusChangeListener(focusListener)
        }
        // Disposal only unregisters the listener; the system UI flags set on the dialog window are
        // left as they are.
        object : DisposableEffectResult {
            override fun dispose() {
                if (observer.isAlive) {
                    observer.removeOnWindowFocusChangeListener(focusListener)
                }
            }
        }
    }
}

/** Round "?" badge. */
@Composable
fun RetroHelpBadge(
    modifier: Modifier = Modifier,
    badgeSize: Dp = 13.dp,
    background: Color = RetroPalette.badgeFill(),
    questionMarkColor: Color = RetroPalette.badgeText()
) {
    // Text size and line height are 72% of the badge size, e.g. 13 dp gives 9.36 sp and the
    // overlay's 18 dp gives 12.96 sp; equal line height leaves no extra line spacing around the
    // glyph.
    Box(
        modifier = modifier
            .size(badgeSize)
            .background(background, shape = CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "?",
            color = questionMarkColor,
            fontSize = (badgeSize.value * 0.72f).sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = (badgeSize.value * 0.72f).sp
        )
    }
}

/** Full-screen help dialog with a title, scrollable text and a close button;
 *  fades in and out as [visible] changes. */
@Composable
fun RetroHelpOverlay(
    title: String,
    text: String,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    visible: Boolean = true
) {
    // Kept composed until the fade-out has finished.
    val dialogVisibleState =
        remember { MutableTransitionState(initialState = false) }
    // Set on every recomposition; since the state starts false, a first call with visible = true
    // starts the fade-in.
    dialogVisibleState.targetState = visible
    // Returns only when the dialog is both hidden and not animating. When visible turns false,
    // currentState stays true for the 160 ms fade-out, so the Dialog remains until it ends.
    if (!dialogVisibleState.currentState && !dialogVisibleState.targetState) return

    // Back press or outside tap only calls onClose; the dialog hides only once the caller passes
    // visible = false or stops composing it.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // These calls must be inside the Dialog content so that LocalView belongs to the dialog
        // window, not the host.
        FillDisplayDialogWindow()
        InheritHostSystemUi()
        AnimatedVisibility(
            visibleState = dialogVisibleState,
            enter = fadeIn(animationSpec = tween(160)),
            exit = fadeOut(animationSpec = tween(160))
        ) {
            // The caller's modifier goes on this full-screen scrim box, not on the Dialog itself.
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .background(RetroPalette.overlayScrim())
            ) {
                // The weighted text box takes all leftover height, so the header sits at the top
                // and the button row at the bottom.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .windowInsetsPadding(WindowInsets.safeDrawing)
                        .padding(horizontal = 24.dp, vertical = 20.dp),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            RetroHelpBadge(badgeSize = 18.dp)
                            Spacer(modifier = Modifier.size(8.dp))
                            Text(
                                text = stringResource(ResourceIds.helpHeading),
                                color = RetroPalette.headerText(),
                                fontFamily = retroFontFamily()
                            )
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = title,
                            color = RetroPalette.titleText(),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = retroFontFamily()
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(2.dp)
                                .background(gradientBrush)
                        )
                    }
                    // verticalScroll comes before padding, so the 16 dp padding scrolls with long
                    // text while the header and button stay fixed.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                            .padding(vertical = 16.dp)
                    ) {
                        Text(
                            text = text,
                            color = RetroPalette.bodyText(),
                            fontFamily = retroFontFamily(),
                            lineHeight = 26.sp
                        )
                    }
                    // Forcing left-to-right layout keeps the close button at the left edge even
                    // under a right-to-left locale.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Row(modifier = Modifier.fillMaxWidth()) {
                            retroOutlinedButton(
                                text = stringResource(ResourceIds.helpClose),
                                onClick = onClose,
                                backgroundColor = RetroPalette.panelFill()
                            )
                        }
                    }
                }
            }
        }
    }
}
