/*
 * Shows a one-line input hint (an icon beside a title, plus a detail line when highlighted) chosen
 * by a hint key, and a startup wrapper that shows that hint for a limited time. BriveLinHint picks
 * card or plain styling from the highlighted flag and forces right-to-left layout before handing
 * off to BriveLinHintBody, which maps the key to an icon and string resources. BriveLinStartupHint
 * keeps a saveable deadline and a dismissed flag. One effect sets the deadline 6000 ms ahead when
 * the hint first becomes active. A second effect waits for that deadline and then dismisses the
 * hint, which fades in and out.
 */
package app.compose.brivelin

import android.os.SystemClock
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Gamepad
import androidx.compose.material.icons.filled.GpsFixed
import androidx.compose.material.icons.filled.Mouse
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.palette.AppColors
import app.palette.TypographyDefaults
import app.query2.ResourceIds
import kotlinx.coroutines.delay

@Composable
fun BriveLinHint(
    isZapper: Boolean,
    highlighted: Boolean = false,
    modifier: Modifier = Modifier,
    hint: String? = null,
) {
    // When highlighted, the hint is a rounded card with a tinted background, a border and inner
    // padding; otherwise it only gets 4dp of vertical padding.
    val boxModifier =
        if (highlighted) {
            Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(AppColors.neutralGray.copy(alpha = 0.94f))
                .border(1.dp, AppColors.darkText.copy(alpha = 0.35f), RoundedCornerShape(12.dp))
                .padding(horizontal = 14.dp, vertical = 10.dp)
        } else {
            Modifier
                .padding(vertical = 4.dp)
        }

    // The hint subtree is always laid out right-to-left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // The caller's modifier and the box styling are passed separately so the body can apply
        // the caller's modifier before the card styling.
        BriveLinHintBody(modifier, boxModifier, hint, highlighted, isZapper)
    }
}

@Composable
private fun BriveLinHintBody(
    modifier: Modifier,
    boxModifier: Modifier,
    hint: String?,
    highlighted: Boolean,
    isZapper: Boolean,
) {
    // Modifier order matters: the caller's modifier comes first, then the 400dp height cap, then
    // the box styling, so the background and padding sit inside any size the caller sets.
    Row(
        modifier = modifier.heightIn(max = 400.dp).then(boxModifier),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // "snes-mouse" gets a mouse icon and "stella-paddle" a gamepad icon; any other key, null
        // included, gets the crosshair icon.
        Icon(
            imageVector =
                when (hint) {
                    "snes-mouse" -> Icons.Default.Mouse
                    "stella-paddle" -> Icons.Default.Gamepad
                    else -> Icons.Default.GpsFixed
                },
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppColors.darkText.copy(alpha = if (highlighted) 1f else 0.7f),
        )
        // With fill = false the column takes only the width its text needs, up to whatever space
        // the icon leaves.
        Column(
            modifier = Modifier.weight(1f, fill = false),
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // isZapper is read only in the fallback branch, so "snes-mouse" or "stella-paddle"
            // keep their own titles even when isZapper is true.
            Text(
                text =
                    stringResource(
                        when (hint) {
                            "snes-mouse" -> ResourceIds.snesMouseTitle
                            "stella-paddle" -> ResourceIds.stellaPaddleTitle
                            else -> if (isZapper) ResourceIds.zapperTitle else ResourceIds.briveLinTitle
                        },
                    ),
                modifier = if (highlighted) Modifier.fillMaxWidth() else Modifier,
                color = AppColors.whiteColor.copy(alpha = if (highlighted) 1f else 0.7f),
                fontSize = 13.sp,
                fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Normal,
                fontFamily = TypographyDefaults.largeStyles,
                textAlign = if (highlighted) TextAlign.Center else TextAlign.Start,
            )
            // The detail line falls back to the briveLin text for every other key, zapper
            // included.
            if (highlighted) {
                Text(
                    text =
                        stringResource(
                            when (hint) {
                                "snes-mouse" -> ResourceIds.snesMouseDetail
                                "stella-paddle" -> ResourceIds.stellaPaddleDetail
                                else -> ResourceIds.briveLinDetail
                            },
                        ),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.lightBlue,
                    fontSize = 12.sp,
                    fontFamily = TypographyDefaults.largeStyles,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

@Composable
fun BriveLinStartupHint(
    hint: String?,
    isActive: Boolean,
    modifier: Modifier = Modifier,
) {
    // A null key composes nothing, so no timer state is remembered.
    if (hint == null) return

    val timeout = rememberSaveable { mutableStateOf<Long?>(null) }
    val dismissed = rememberSaveable { mutableStateOf(false) }
    // Keyed on isActive, this sets the deadline at most once. Later inactive and active changes
    // never reset it once it is set or the hint is dismissed.
    LaunchedEffect(isActive) {
        if (isActive && timeout.value == null && !dismissed.value) {
            timeout.value = SystemClock.elapsedRealtime() + 6000
        }
    }
    // Restarts whenever the deadline changes and waits only the remaining time. For example, a
    // deadline of 16000 with the clock at 13500 waits 2500 ms. A deadline already passed (say,
    // after state restore) gives a zero delay and dismisses at once.
    LaunchedEffect(timeout.value) {
        timeout.value?.let {
            delay((it - SystemClock.elapsedRealtime()).coerceAtLeast(0))
            dismissed.value = true
        }
    }

    // If isActive turns false, the hint fades out but the deadline still runs, so returning after
    // it passes shows nothing.
    AnimatedVisibility(
        visible = isActive && timeout.value != null && !dismissed.value,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // isZapper is true only for the "zapper" key; the startup hint is always shown
        // highlighted.
        BriveLinHint(
            isZapper = hint == "zapper",
            highlighted = true,
            hint = hint,
        )
    }
}
