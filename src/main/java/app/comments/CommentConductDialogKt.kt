/*
 * Shows a scrollable, right-to-left modal dialog that sets out comment conduct rules and offers an
 * accept button. The button stays disabled until a ten-second countdown runs out. Acceptance is
 * stored as a single boolean in SharedPreferences, which isConductAccepted reads and
 * setConductAccepted writes. The dialog never writes that flag itself; it only calls onAccepted or
 * onDismiss and leaves the rest to the caller. While shown, it hides the system bars of its own
 * window.
 */
package app.comments

import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.body
import app.palette.headline
import app.palette.label
import app.palette.subtitle
import app.palette.title
import app.palette.TypographyDefaults
import app.query2.ResourceIds
import app.resources.AppConstants
import kotlinx.coroutines.delay

/**
 * Accent for the warning row's tint, border and icon; only its alpha-reduced copies are drawn as
 * backgrounds.
 */
private val highlightColor = Color(0xFFFF6878L)
/**
 * Shared accent for the accept button, the header icon and circle, the title text and the top of
 * the card's border gradient.
 */
internal val buttonColor = Color(0xFF51D8B1L)

/**
 * Returns false when the key has never been written, so a fresh install counts as not accepted;
 * the key must match the one in setConductAccepted exactly.
 */
internal fun isConductAccepted(preferences: SharedPreferences): Boolean {
  return preferences.getBoolean("pref_community_comment_conduct_accepted_v1", false)
}

internal fun setConductAccepted(preferences: SharedPreferences) {
  // apply() updates the in-memory value at once and writes to disk in the background, so an
  // immediate isConductAccepted call already sees true. Nothing here ever resets the flag to
  // false.
  preferences.edit().putBoolean("pref_community_comment_conduct_accepted_v1", true).apply()
}

@Composable
internal fun CommentConductCountdownButton(
  onClick: () -> Unit
) {
  // Saveable state keeps the remaining seconds across activity recreation, so rotating the screen
  // does not restart the countdown from 10.
  val secondsRemaining = rememberSaveable { mutableIntStateOf(10) }
  // Recomputed on every recomposition, so the button unlocks in the same frame the counter reaches
  // 0.
  val canSubmit = secondsRemaining.intValue == 0

  // Counts down once per second until the button unlocks.
  LaunchedEffect(secondsRemaining.intValue) {
    // The effect is keyed on the counter, so each decrement cancels and relaunches it: 10 becomes
    // 9 after a second, which restarts the effect, and so on. At 0 the guard skips the delay, the
    // key stops changing and the chain ends. Leaving composition cancels the pending delay.
    if (secondsRemaining.intValue > 0) {
      delay(1000)
      secondsRemaining.intValue -= 1
    }
  }

  // Disabling the button until the count reaches zero means onClick cannot fire early, even on a
  // quick tap.
  Button(
    onClick = onClick,
    modifier = Modifier
      .widthIn(max = 480.dp)
      .fillMaxWidth()
      .height(56.dp),
    enabled = canSubmit,
    shape = RoundedCornerShape(18.dp),
    colors = ButtonDefaults.buttonColors(
      containerColor = buttonColor,
      contentColor = Color(0xFF07130F),
      disabledContainerColor = buttonColor.copy(alpha = 0.14f),
      disabledContentColor = AppColors.instance.lightBlue.copy(alpha = 0.72f)
    ),
    content = {
      val labelStyle = AppTypography.titleTypography.headline
      Text(
        text = if (canSubmit) {
          stringResource(ResourceIds.commentConductAccept)
        } else {
          // The format argument is the live counter, so the label shows 10, 9, … 1 before
          // switching to the accept text.
          stringResource(ResourceIds.commentConductCountdown, secondsRemaining.intValue)
        },
        style = labelStyle.copy(
          fontWeight = FontWeight.Bold,
          fontFamily = TypographyDefaults.largeStyles
        )
      )
    }
  )
}

@Composable
internal fun CommentConductDialog(
  onDismiss: () -> Unit,
  onAccepted: () -> Unit
) {
  // Back press dismisses but outside taps do not, so the rules cannot be closed by accident. With
  // platform default width turned off, the Surface's widthIn and padding decide the width.
  Dialog(
    onDismissRequest = onDismiss,
    properties = DialogProperties(
      usePlatformDefaultWidth = false,
      dismissOnBackPress = true,
      dismissOnClickOutside = false,
      decorFitsSystemWindows = false
    )
  ) {
    // Called inside the Dialog content so LocalView resolves to the dialog's own view, not the
    // host activity's view.
    KeepCommentDialogImmersive()
    // Forces right-to-left layout whatever the device locale. Alignment.Start therefore means the
    // right edge, and in the header row the icon circle sits rightmost and the close button
    // leftmost.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
      Surface(
        modifier = Modifier
          .padding(horizontal = 18.dp)
          .widthIn(max = 560.dp)
          .fillMaxWidth(),
        shape = RoundedCornerShape(28.dp),
        color = AppColors.instance.neutralGray,
        tonalElevation = 0.dp,
        shadowElevation = 18.dp
      ) {
        // Vertical scrolling lets the whole card, including the accept button, be reached on short
        // screens or with large font scales.
        val scroll = rememberScrollState()
        val alphaBlue = buttonColor.copy(alpha = 0.34f)
        val alphaGreen = AppColors.instance.secondaryGreen.copy(alpha = 0.58f)
        // The border fades vertically from the translucent button color to translucent green.
        val borderBrush = Brush.verticalGradient(listOf(alphaBlue, alphaGreen))
        Column(
          modifier = Modifier
            .fillMaxWidth()
            .border(width = 1.dp, brush = borderBrush, shape = RoundedCornerShape(28.dp))
            .verticalScroll(scroll)
            .padding(horizontal = 20.dp, vertical = 18.dp),
          verticalArrangement = Arrangement.spacedBy(14.dp),
          horizontalAlignment = Alignment.Start
        ) {
          Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
          ) {
            Box(
              modifier = Modifier
                .size(46.dp)
                .background(buttonColor.copy(alpha = 0.13f), CircleShape)
                .border(1.dp, buttonColor.copy(alpha = 0.28f), CircleShape),
              contentAlignment = Alignment.Center
            ) {
              Icon(
                painter = painterResource(AppConstants.commentConductHeaderIcon),
                contentDescription = null,
                modifier = Modifier.size(23.dp),
                tint = buttonColor
              )
            }
            Column(
              modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp),
              horizontalAlignment = Alignment.Start
            ) {
              Text(
                text = stringResource(ResourceIds.commentConductTitle),
                color = buttonColor,
                style = AppTypography.titleTypography.subtitle.copy(
                  fontWeight = FontWeight.Bold,
                  fontFamily = TypographyDefaults.largeStyles
                )
              )
              Text(
                text = stringResource(ResourceIds.commentConductSubtitle),
                color = AppColors.instance.white,
                style = AppTypography.titleTypography.title.copy(
                  fontWeight = FontWeight.Bold,
                  fontFamily = TypographyDefaults.largeStyles
                )
              )
            }
            // The close icon has the same effect as a back press: onDismiss only, with no
            // acceptance recorded.
            IconButton(onClick = onDismiss) {
              Icon(Icons.Filled.Close, contentDescription = null)
            }
          }
          Text(
            text = stringResource(ResourceIds.commentConductBody),
            color = AppColors.instance.lightBlue,
            style = AppTypography.titleTypography.body.copy(
              fontFamily = TypographyDefaults.largeStyles,
              lineHeight = 24.sp
            )
          )
          Row(
            modifier = Modifier
              .fillMaxWidth()
              .clip(RoundedCornerShape(16.dp))
              .background(highlightColor.copy(alpha = 0.09f))
              .border(1.dp, highlightColor.copy(alpha = 0.3f), RoundedCornerShape(16.dp))
              .padding(13.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
          ) {
            Icon(
              painter = painterResource(AppConstants.commentConductWarningIcon),
              contentDescription = null,
              modifier = Modifier
                .padding(top = 2.dp)
                .size(20.dp),
              tint = highlightColor
            )
            Text(
              text = stringResource(ResourceIds.commentConductWarning),
              modifier = Modifier.weight(1f),
              color = Color(0xFFFFA2AA),
              style = AppTypography.titleTypography.label.copy(
                fontWeight = FontWeight.SemiBold,
                fontFamily = TypographyDefaults.largeStyles,
                lineHeight = 22.sp
              )
            )
          }
          Text(
            text = stringResource(ResourceIds.commentConductFooter),
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.instance.white,
            textAlign = TextAlign.Center,
            style = AppTypography.titleTypography.body.copy(
              fontWeight = FontWeight.SemiBold,
              fontFamily = TypographyDefaults.largeStyles
            )
          )
          // onAccepted is passed straight through; it runs only once the countdown has enabled the
          // button.
          CommentConductCountdownButton(onAccepted)
        }
      }
    }
  }
}

// Hides the system bars of the dialog's own window.
@Composable
internal fun KeepCommentDialogImmersive() {
  val view = LocalView.current
  // SideEffect runs after every successful composition, so the bars are hidden again if a
  // recomposition happens after the user has swiped them into view.
  SideEffect {
    val parent = view.parent
    // The safe cast yields null when the parent is not a dialog window provider, in which case
    // nothing is changed.
    val dialogWindow = (parent as? DialogWindowProvider)?.window
    if (dialogWindow != null) {
      // Lets the dialog window draw edge to edge behind where the system bars would be.
      WindowCompat.setDecorFitsSystemWindows(dialogWindow, false)
      val controller = WindowInsetsControllerCompat(dialogWindow, dialogWindow.decorView)
      controller.hide(WindowInsetsCompat.Type.systemBars())
      // Swiping from an edge shows the bars only for a short time, after which they hide again
      // without app code.
      controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
  }
}
