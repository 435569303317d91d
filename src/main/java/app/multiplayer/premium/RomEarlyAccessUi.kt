/*
 * Renders a time-locked ROM's access state as Compose UI: a countdown card, a modal bottom sheet
 * and a small clickable overlay chip, all driven by a TimeLockState. Each public composable
 * composes nothing when the state is Available, which is checked through isCountdownVisible. The
 * locked states, LockedFree and LockedGuest, show their remaining milliseconds split by
 * splitDuration into day, hour, minute and second strings. VerificationRequired instead shows a
 * released header and status text, plus a credit-claim button when its reason is TRUSTED_TIME and
 * a callback is supplied. Every number shown passes through toArabicDigits after being formatted
 * with Locale.US, so the digits are ASCII before they are replaced.
 */
package app.multiplayer.premium

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.resources.AppConstants
import app.query2.ResourceIds
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography
import app.launch2.ReleaseTimeSource
import app.launch2.TimeLockState

/**
 * Card form of the countdown. Locked states show a row of time-unit boxes. VerificationRequired
 * shows its status text and, when allowed, a secondary claim button. Tapping anywhere on the card
 * calls onClick.
 */
@Composable
fun ReleaseCountdownButton(
    access: TimeLockState,
    onClick: () -> Unit,
    onSecondaryClick: (() -> Unit)? = null,
    primaryActionOnly: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Available composes nothing, so callers can place the card without checking the state first.
    if (!access.isCountdownVisible()) return
    // All three conditions must hold. A RELEASE_METADATA release, or a missing onSecondaryClick,
    // hides the claim button. Because the callback is required here, the non-null assertion inside
    // the button cannot fail.
    val canClaimCredit = access is TimeLockState.VerificationRequired &&
        access.reason == ReleaseTimeSource.TRUSTED_TIME &&
        onSecondaryClick != null
    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp)
            .heightIn(min = 108.dp),
        shape = RoundedCornerShape(18.dp),
        color = Color(0xF2131922),
        contentColor = AppColors.bodyText,
        tonalElevation = 0.dp,
        border = BorderStroke(1.dp, AppColors.backgroundColor.copy(alpha = 0.58f))
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The only visible states are the two locked ones and VerificationRequired, so
            // "released" means exactly VerificationRequired.
            val isReleased = access is TimeLockState.VerificationRequired
            // hasMetadataCredit is true only for a RELEASE_METADATA release, and it switches the
            // header title to the metadata-report text.
            ReleaseHeader(
                isReleased = isReleased,
                hasMetadataCredit = access is TimeLockState.VerificationRequired && access.reason == ReleaseTimeSource.RELEASE_METADATA,
                compact = true
            )
            if (isReleased) {
                // For VerificationRequired, countdownText returns a status string instead of a
                // formatted time.
                Text(
                    text = access.countdownText(),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.lightBlue,
                    textAlign = TextAlign.Center,
                    style = AppTypography.bodyMedium.copy(fontFamily = AppFontFamily)
                )
                if (canClaimCredit) {
                    // With primaryActionOnly, the button is still shown but disabled, and its
                    // label switches to the "earned" text.
                    OutlinedButton(
                        onClick = onSecondaryClick!!,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !primaryActionOnly,
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.secondaryText),
                        border = BorderStroke(1.dp, AppColors.secondaryText.copy(alpha = 0.55f))
                    ) {
                        Icon(painterResource(AppConstants.iconTimer), contentDescription = null, modifier = Modifier.size(18.dp))
                        Spacer(Modifier.width(8.dp))
                        Text(
                            if (primaryActionOnly) stringResource(ResourceIds.rom_release_countdown_claim_earned) else stringResource(ResourceIds.rom_release_countdown_claim_started),
                            style = AppTypography.labelLarge.copy(fontWeight = FontWeight.Bold, fontFamily = AppFontFamily)
                        )
                    }
                }
            } else {
                // Locked states pass their remainingMillis through timeRemaining into the compact
                // unit boxes.
                ReleaseCountdownUnits(timeRemaining(access), compact = true)
            }
        }
    }
}

/**
 * Bottom-sheet form of the access state. It shows the header, a countdown panel while locked, a
 * status line, an optional primary action and a dismiss button. A null or Available state composes
 * nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EarlyAccessSheet(
    access: TimeLockState?,
    onLogin: () -> Unit,
    onUpgrade: () -> Unit,
    onDismiss: () -> Unit,
    onReleaseCredit: (() -> Unit)? = null,
    primaryActionOnly: Boolean = false
) {
    if (access == null || !access.isCountdownVisible()) return
    // A guest is sent to login, while a LockedFree user is sent to upgrade. This flag picks
    // between those two actions.
    val isWaiting = access is TimeLockState.LockedGuest
    // released is non-null exactly when the state is VerificationRequired. It drives the button
    // choices below.
    val released = access as? TimeLockState.VerificationRequired
    // A released state offers the credit action only when its reason is TRUSTED_TIME and a
    // callback exists. A null released gives a null reason, so the flag is false while locked.
    val isReleaseButtonEnabled = released?.reason == ReleaseTimeSource.TRUSTED_TIME && onReleaseCredit != null
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        shape = EarlyAccessSheetStyle.shape,
        containerColor = EarlyAccessSheetStyle.containerColor,
        tonalElevation = EarlyAccessSheetStyle.tonalElevation,
        dragHandle = EarlyAccessSheetStyle.dragHandle
    ) {
        keepSystemBarsHiddenForSheet()
        // The sheet content is always laid out right-to-left.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp)
                    .navigationBarsPadding()
                    .padding(bottom = 20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                val isReleased = access is TimeLockState.VerificationRequired
                ReleaseHeader(isReleased = isReleased, hasMetadataCredit = (access as? TimeLockState.VerificationRequired)?.reason == ReleaseTimeSource.RELEASE_METADATA, compact = false)
                // The countdown panel appears only before release. After release the remaining
                // time would be zero.
                if (!isReleased) {
                    ReleaseCountdownPanel(timeRemaining(access))
                }
                // A null reason stands for any locked state, so the three branches map waiting,
                // trusted-time completion and a single metadata credit to their status texts.
                val statusText = when ((access as? TimeLockState.VerificationRequired)?.reason) {
                    null -> stringResource(ResourceIds.rom_release_status_waiting)
                    ReleaseTimeSource.TRUSTED_TIME -> stringResource(ResourceIds.rom_release_status_completed)
                    ReleaseTimeSource.RELEASE_METADATA -> stringResource(ResourceIds.rom_release_status_credited_once)
                }
                Text(
                    statusText,
                    color = AppColors.lightBlue,
                    style = AppTypography.bodyMedium.copy(fontFamily = AppFontFamily)
                )
                // The primary button appears for every locked state, and for a released state only
                // when the credit action is enabled. A RELEASE_METADATA release shows only the
                // dismiss button.
                if (released == null || isReleaseButtonEnabled) {
                    // For a released state, onReleaseCredit is picked, and it is non-null here
                    // because of the condition above. For a locked state, the first part is null,
                    // so the elvis falls through. For example, LockedGuest gives null ?: onLogin,
                    // and LockedFree gives onUpgrade.
                    val primaryAction = (if (released != null) onReleaseCredit else null)
                        ?: if (isWaiting) onLogin else onUpgrade
                    Button(
                        onClick = primaryAction,
                        modifier = Modifier
                            .fillMaxWidth(),
                        enabled = released == null || !primaryActionOnly,
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppColors.buttonContainer,
                            contentColor = AppColors.buttonContent
                        ),
                        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 14.dp)
                    ) {
                        // The released check comes first, so the timer icon wins over the guest
                        // unlock icon and the default lock icon.
                        val buttonIcon = when {
                            released != null -> AppConstants.iconTimer
                            isWaiting -> AppConstants.iconUnlock
                            else -> AppConstants.iconLock
                        }
                        Icon(painterResource(buttonIcon), contentDescription = null, modifier = Modifier.size(20.dp))
                        Spacer(Modifier.width(8.dp))
                        // primaryActionOnly is tested before the plain released case, so a
                        // released state with that flag shows the "earned" label instead of the
                        // "started" one.
                        Text(
                            when {
                                primaryActionOnly && released != null -> stringResource(ResourceIds.rom_release_countdown_claim_earned)
                                released != null -> stringResource(ResourceIds.rom_release_countdown_claim_started)
                                isWaiting -> stringResource(ResourceIds.account_action_login)
                                else -> stringResource(ResourceIds.rom_release_action_unlock_time)
                            },
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            style = AppTypography.labelLarge.copy(fontWeight = FontWeight.Bold, fontFamily = AppFontFamily)
                        )
                    }
                }
                // The dismiss button is always present. Only its label depends on the state, and
                // both labels call onDismiss.
                OutlinedButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 50.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.lightBlue),
                    border = BorderStroke(1.dp, AppColors.primaryText)
                ) {
                    // A released state labels dismissal as "upgrade now". Locked states label it
                    // "wait more".
                    Text(
                        if (access is TimeLockState.VerificationRequired) stringResource(ResourceIds.account_upgrade_now) else stringResource(ResourceIds.rom_release_action_wait_more),
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center,
                        maxLines = 2
                    )
                }
            }
        }
    }
}

/**
 * Small rounded chip that shows countdownText for any visible state and calls onClick when tapped.
 * It composes nothing for Available.
 */
@Composable
fun EarlyAccessOverlay(
    access: TimeLockState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    if (!access.isCountdownVisible()) return
    Box(
        modifier = modifier
            .background(Color(0xD90B0F16), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 7.dp),
        contentAlignment = Alignment.Center
    ) {
        val overlayText = access.countdownText()
        Text(overlayText, color = AppColors.bodyText, style = AppTypography.labelMedium.copy(fontFamily = AppFontFamily))
    }
}

/**
 * Icon tile and title for the sheet and the card. compact shrinks the tile, icon, corner radius
 * and title style. Released states get the secondary tint and the released icon, while locked
 * states get the locked tint and the lock icon.
 */
@Composable
private fun ReleaseHeader(
    isReleased: Boolean,
    hasMetadataCredit: Boolean = false,
    compact: Boolean
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(if (compact) 34.dp else 44.dp)
                .background(
                    if (isReleased) AppColors.secondaryText.copy(alpha = 0.14f) else AppColors.lockedTint.copy(alpha = 0.16f),
                    RoundedCornerShape(if (compact) 10.dp else 14.dp)
                )
                .border(
                    1.dp,
                    if (isReleased) AppColors.secondaryText.copy(alpha = 0.35f) else AppColors.lockedTint.copy(alpha = 0.4f),
                    RoundedCornerShape(if (compact) 10.dp else 14.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            val iconTint = if (isReleased) AppColors.secondaryText else AppColors.lockedTint
            Icon(
                painterResource(if (isReleased) AppConstants.iconReleased else AppConstants.iconLock),
                contentDescription = null,
                modifier = Modifier.size(if (compact) 18.dp else 22.dp),
                tint = iconTint
            )
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                when {
                    // The metadata-credit title is checked before isReleased. Callers set
                    // hasMetadataCredit only for a released state, so it refines the released
                    // title.
                    hasMetadataCredit -> stringResource(ResourceIds.rom_release_metadata_report_title)
                    isReleased -> stringResource(ResourceIds.rom_release_metadata_title)
                    else -> stringResource(ResourceIds.rom_release_waiting_title)
                },
                color = AppColors.bodyText,
                maxLines = 2,
                style = if (compact) {
                    AppTypography.titleSmall.copy(fontFamily = AppFontFamily)
                } else {
                    AppTypography.titleLarge.copy(fontFamily = AppFontFamily)
                }
            )
        }
    }
}

/**
 * Large countdown block for the sheet. It shows a label row above the non-compact unit boxes.
 */
@Composable
private fun ReleaseCountdownPanel(remainingMillis: Long) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.panelBackground, RoundedCornerShape(16.dp))
            .border(1.dp, AppColors.primaryText, RoundedCornerShape(16.dp))
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(ResourceIds.rom_release_countdown_label),
                color = AppColors.lightBlue,
                style = AppTypography.labelMedium.copy(fontFamily = AppFontFamily)
            )
            // The weighted spacer pushes the label and the subtitle to opposite edges of the row.
            Spacer(Modifier.weight(1f))
            Text(
                stringResource(ResourceIds.rom_release_countdown_subtitle),
                color = AppColors.backgroundColor,
                style = AppTypography.labelMedium.copy(fontFamily = AppFontFamily)
            )
        }
        ReleaseCountdownUnits(remainingMillis, compact = false)
    }
}

/**
 * Four equal-weight boxes showing days, hours, minutes and seconds in that order, each with a
 * value over its unit label. Under the sheet's right-to-left layout, the days box sits at the
 * right edge. compact changes the colors, the minimum height, the padding and the value style.
 */
@Composable
private fun ReleaseCountdownUnits(
    remainingMillis: Long,
    compact: Boolean
) {
    val parts = splitDuration(remainingMillis)
    val units = listOf(
        parts.days to stringResource(ResourceIds.rom_release_countdown_day),
        parts.hours to stringResource(ResourceIds.rom_release_countdown_hours),
        parts.minutes to stringResource(ResourceIds.rom_release_countdown_minutes),
        parts.seconds to stringResource(ResourceIds.rom_release_countdown_seconds)
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(if (compact) 6.dp else 8.dp)
    ) {
        // Each pair holds an already-converted value string and its localized unit label.
        units.forEach { (valueText, label) ->
            val boxBackground = if (compact) AppColors.primaryBlue else Color(0xFF171F2B)
            Column(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = if (compact) 48.dp else 62.dp)
                    .background(boxBackground, RoundedCornerShape(10.dp))
                    .border(
                        1.dp,
                        if (compact) AppColors.primaryText else AppColors.backgroundColor.copy(alpha = 0.22f),
                        RoundedCornerShape(10.dp)
                    )
                    .padding(horizontal = 3.dp, vertical = if (compact) 5.dp else 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    valueText,
                    color = AppColors.bodyText,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = (if (compact) AppTypography.titleSmall else AppTypography.titleMedium)
                        .copy(fontWeight = FontWeight.Bold, fontFamily = AppFontFamily)
                )
                Text(
                    label,
                    color = AppColors.mutedText,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = AppTypography.labelSmall.copy(fontFamily = AppFontFamily)
                )
            }
        }
    }
}

/**
 * Every state except Available counts as showing a countdown or a status. All the public
 * composables use this as their guard.
 */
fun TimeLockState.isCountdownVisible(): Boolean = this !is TimeLockState.Available

/**
 * Only the two locked states carry a remaining time. Released and Available map to 0, which
 * splitDuration turns into zero days and "00" for the other units.
 */
private fun timeRemaining(access: TimeLockState): Long =
    when (access) {
        is TimeLockState.LockedFree -> access.remainingMillis
        is TimeLockState.LockedGuest -> access.remainingMillis
        is TimeLockState.VerificationRequired -> 0L
        TimeLockState.Available -> 0L
    }

/**
 * Single-line text for the card and the overlay. Locked states give a formatted countdown.
 * VerificationRequired gives the metadata-credited text for RELEASE_METADATA, and the finished
 * text for any other reason. Available gives an empty string.
 */
@Composable
fun TimeLockState.countdownText(): String =
    when (this) {
        is TimeLockState.LockedFree -> formatCountdown(remainingMillis, stringResource(ResourceIds.rom_release_countdown_day))
        is TimeLockState.LockedGuest -> formatCountdown(remainingMillis, stringResource(ResourceIds.rom_release_countdown_day))
        is TimeLockState.VerificationRequired -> stringResource(
            if (reason == ReleaseTimeSource.RELEASE_METADATA) ResourceIds.rom_release_metadata_credited else ResourceIds.rom_release_finished
        )
        TimeLockState.Available -> ""
    }

/**
 * Builds "days label hh:mm:ss" from splitDuration. For example, 90,061,000 ms becomes 90,061 s,
 * which gives days 1, hours 01, minutes 01 and seconds 01. Converting the whole string again
 * leaves the already-converted digits unchanged, but it also converts any ASCII digits in
 * dayLabel.
 */
fun formatCountdown(millis: Long, dayLabel: String): String =
    splitDuration(millis).let {
        String.format(java.util.Locale.US, "%s %s %s:%s:%s", it.days, dayLabel, it.hours, it.minutes, it.seconds).toArabicDigits()
    }

// Negative durations count as zero; partial seconds are rounded up.
private fun splitDuration(millis: Long): RomReleaseCountdownParts {
    // Adding 999 before the integer division rounds up. For example, 1 ms becomes 1 s, 1,000 ms
    // stays 1 s, 1,001 ms becomes 2 s, and -5 ms is clamped to 0 s.
    val totalSeconds = ((millis.coerceAtLeast(0L) + 999L) / 1000L)
    return RomReleaseCountdownParts(
        days = (totalSeconds / 86_400L).toString().toArabicDigits(),
        hours = String.format(java.util.Locale.US, "%02d", (totalSeconds % 86_400L) / 3_600L).toArabicDigits(),
        minutes = String.format(java.util.Locale.US, "%02d", (totalSeconds % 3_600L) / 60L).toArabicDigits(),
        seconds = String.format(java.util.Locale.US, "%02d", totalSeconds % 60L).toArabicDigits()
    )
}

// Replaces ASCII digits with Extended Arabic-Indic digits; other characters are kept.
private fun String.toArabicDigits(): String =
    buildString(length) {
        // Subtracting '0' from an ASCII digit gives an index from 0 to 9 into the ten-character
        // table. Any other character, including digits that are already converted, is appended
        // unchanged.
        this@toArabicDigits.forEach { char ->
            append(
                if (char in '0'..'9') {
                    "\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9"[char - '0']
                } else {
                    char
                }
            )
        }
    }
