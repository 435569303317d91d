package app.community.ui

import alertdialog.CustomAlertDialog
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R
import app.events.StringResources
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography

@Suppress("MagicNumber", "LongMethod", "LongParameterList")
@Composable
fun CommunityProfileHeader(
    user: CommunityUserUiModel,
    isPremium: Boolean,
    isOwnProfile: Boolean,
    isEditing: Boolean,
    onPrimaryClick: () -> Unit,
    onAvatarClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onTertiaryClick: () -> Unit,
    imageState: CommunityProfileActions.ProfileImageState,
    onDismiss: () -> Unit,
) {
    // The dialog flag is keyed on user.id and isEditing, so it falls back to false (dialog closed)
    // whenever another profile is shown or the follow state changes. Without those keys a dialog
    // left open would carry over to the next user or outlive the state it was confirming.
    val isEditingState = remember(user.id, isEditing) { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.primaryBlue),
    ) {
        // Premium banners are 34dp taller (118 vs 84) to make room for the glow layer and the
        // taller premium header.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (isPremium) 118.dp else 84.dp),
        ) {
            // Crop fills the box at either height without letterboxing.
            Image(
                painter = painterResource(R.drawable.community_profile_banner),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // Premium glow over the banner
            if (isPremium) {
                // Box children draw in order, so this glow sits between the image and the
                // darkening overlay below. The overlay therefore still covers it and keeps the
                // bottom edge blending into primaryBlue.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    PremiumColors.primary.copy(alpha = 0.22f),
                                    PremiumColors.secondary.copy(alpha = 0.08f),
                                    Color.LightGray,
                                )
                            )
                        )
                )
            }
            // Darkens the banner and fades it into the header background
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Black.copy(alpha = 0.3f),
                                Color.Black.copy(alpha = 0.62f),
                                AppColors.primaryBlue,
                            )
                        )
                    )
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
                .padding(bottom = 18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 0.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                Box {
                    // The -18dp offset pulls the 96dp avatar up over the banner. Offset does not
                    // change layout size, so the row still reserves the full 96dp.
                    CommunityProfileUiParts.premiumAwareAvatar(
                        user.initials,
                        user.avatarUrl,
                        isPremium,
                        Modifier
                            .size(96.dp)
                            .offset(y = (-18).dp)
                            .then(
                                if (isOwnProfile) Modifier.clickable(onClick = onAvatarClick) else Modifier
                            ),
                    )

                    if (user.isVip) {
                        // The badge and the edit button use -12dp, not the avatar's -18dp, so they
                        // sit slightly below the avatar's lower edge on opposite corners.
                        CommunityProfileUiParts.vipBadge(
                            Modifier
                                .align(Alignment.BottomStart)
                                .offset(y = (-12).dp)
                        )
                    }

                    // Small edit button over the avatar of the own profile
                    if (isOwnProfile) {
                        // The border uses the header color so the button stays visually separated
                        // where it overlaps the avatar. It calls the same handler as the avatar
                        // itself.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .offset(y = (-12).dp)
                                .size(34.dp)
                                .clip(CircleShape)
                                .background(AppColors.accent)
                                .border(3.dp, AppColors.primaryBlue, CircleShape)
                                .clickable(onClick = onAvatarClick),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Edit,
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = AppColors.onAccent,
                            )
                        }
                    }
                }

                // The weight takes whatever width is left after the 96dp avatar and 14dp spacing.
                // The bottom padding lines the text up with the raised avatar under
                // Alignment.Bottom.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(bottom = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    if (isPremium) {
                        CommunityProfileUiParts.proBadge()
                    }

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        val nameStyle = AppTypography.headlineSmall.copy(
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFontFamily,
                        )
                        // The premium name takes its color from the merged style. The plain name
                        // sets color directly, which wins over the style's color.
                        if (isPremium) {
                            Text(
                                text = user.displayName,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = nameStyle.merge(TextStyle(color = PremiumColors.nameText)),
                            )
                        } else {
                            Text(
                                text = user.displayName,
                                color = AppColors.white,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = nameStyle,
                            )
                        }
                    }

                    Text(
                        text = stringResource(R.string.community_profile_joined, formatBirthday(user.joinedAt)),
                        color = AppColors.textMuted,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTypography.bodyMedium.copy(fontFamily = AppFontFamily),
                    )
                }
            }

            // Social links are rendered only for premium users. The list is never shown otherwise,
            // even if it is non-empty.
            if (isPremium) {
                CommunityProfileUiParts.socialLinksSection(
                    user.socialLinks,
                    withLayoutOffset(Modifier, 18.dp),
                )
            }

            // The own profile gets edit and share actions. Any other profile gets the single
            // follow action and the image error text.
            if (isOwnProfile) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    OutlinedButton(
                        onClick = onPrimaryClick,
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = AppColors.white
                        ),
                        border = BorderStroke(1.dp, AppColors.border),
                    ) {
                        Text(text = StringResources.editProfileButton)
                    }

                    Button(
                        onClick = onSecondaryClick,
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = PremiumColors.primary,
                            contentColor = PremiumColors.onPrimary,
                        ),
                    ) {
                        Text(text = StringResources.shareProfileButton)
                    }
                }
            } else {
                // While loading, the button is disabled and shows a spinner instead of its label,
                // so repeated taps cannot fire during a pending request.
                val isLoading = imageState is CommunityProfileActions.ProfileImageState.Loading
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Container color, content color and label all switch on isEditing: the
                    // following look when true, the follow look when false.
                    Button(
                        onClick = { onEditToggle(isEditing, onDismiss, isEditingState) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp),
                        enabled = !isLoading,
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (isEditing) AppColors.secondaryContainer else AppColors.accent,
                            contentColor = if (isEditing) AppColors.white else AppColors.onAccent,
                        ),
                    ) {
                        if (isLoading) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                strokeWidth = 2.dp,
                            )
                        } else {
                            Text(
                                text = if (isEditing) StringResources.followingButton else StringResources.followButton
                            )
                        }
                    }

                    // imageState is a parameter, so the type check smart-casts it and message can
                    // be read directly. The text appears only in the Error state and only on other
                    // users' profiles.
                    if (imageState is CommunityProfileActions.ProfileImageState.Error) {
                        Text(
                            text = imageState.message,
                            color = Color(0xFFFFB4AB),
                            textAlign = TextAlign.Center,
                            style = AppTypography.bodySmall.copy(fontFamily = AppFontFamily),
                        )
                    }
                }
            }
        }
    }

    // Confirmation dialog opened from the action button
    if (readFlag(isEditingState)) {
        // Emitted after the header Column so it is not part of the header layout. The first
        // callback only clears the local flag, while onDismiss is passed through as the dialog's
        // other action. Because the flag is keyed on isEditing, a change in follow state from
        // either path also closes it.
        CustomAlertDialog(
            { hideDialog(isEditingState) },
            onDismiss,
            stringResource(R.string.community_profile_dialog_title),
            "",
            stringResource(R.string.community_profile_dialog_message),
            stringResource(R.string.community_profile_dialog_confirm),
        )
    }
}
