/*
 * Renders a modal bottom sheet that previews a community user: a profile card, then, for creators,
 * a scrolling row of liked ROMs and a rail of social-link chips, then an optional follow error and
 * the action buttons. The public composable gets all its data and callbacks from its caller. The
 * only state inside the file is a remembered list of validated links in the rail. Whether the user
 * counts as followed comes from the user's own flag or from the follow state's set of followed
 * ids. Social URLs pass through link(), which keeps only those that validateUrl accepts. Tapping a
 * chip hands the kept URL to openUrl, and a toast appears if the open does not succeed. The whole
 * sheet is laid out right-to-left, whatever the device locale.
 */
package app.comments

import android.widget.Toast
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel
import components.AppSheetDefaults
import components.SheetSystemBarsEffect
import com.mellemex.uturn.app.R
import app.social.OpenUriResult
import app.social.SocialPlatform
import app.social.openUrl
import app.social.validateUrl
import app.music.formatCount
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography

/**
 * Shows the preview sheet for one user. Dismissal goes to onDismiss, the profile button to
 * onProfileClick and the follow button to onFollowClick, and a tapped liked ROM passes its romId
 * to onRomClick. Which sections appear depends on user.isCreator, user.isOwnUser, isLoading,
 * socialLinks and followState, as traced in the branches below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommunityUserPreviewBottomSheet(
    user: CommunityUserPreview,
    followState: RomViewModel.UserPreviewFollowState,
    likedRoms: List<CommunityUserPreviewLikedRomUiModel>,
    isLoading: Boolean,
    socialLinks: CommunityUserPreviewSocialLinks,
    onDismiss: () -> Unit,
    onProfileClick: () -> Unit,
    onFollowClick: () -> Unit,
    onRomClick: (String) -> Unit,
) {
    // A user counts as followed if either source says so. For example, if isFollowedByViewer is
    // false but previewId is already in followedUserIds after a follow, isFollowed is true, so the
    // button label and enabled state change without a fresh user object.
    val isFollowed = user.isFollowedByViewer || followState.followedUserIds.contains(user.previewId)
    val accentColor = Color(0xFFFFC857)
    // Creators get a warmer three-stop gradient on their profile card
    val cardBrush = if (user.isCreator) {
        Brush.linearGradient(listOf(Color(0xFF211500), Color(0xFF2C2338), Color(0xFF10131A)))
    } else {
        Brush.linearGradient(listOf(Color(0xFF17242C), Color(0xFF10131A)))
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        shape = AppSheetDefaults.shape,
        containerColor = AppSheetDefaults.containerColor,
        tonalElevation = AppSheetDefaults.tonalElevation,
        dragHandle = AppSheetDefaults.dragHandle,
    ) {
        // Called inside the sheet content, so it enters and leaves composition together with the
        // sheet.
        SheetSystemBarsEffect()
        // Forces right-to-left for everything below. Row children therefore start at the right
        // edge, Alignment.TopEnd lands in the top-left corner, and in the button row the profile
        // button sits to the right of the follow button.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp)
                    .padding(bottom = 28.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // The modifier order matters. clip comes before background so the gradient keeps
                // the rounded corners, the border is drawn with the same 18dp shape, and padding
                // comes last so the content sits inside the border.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(18.dp))
                        .background(cardBrush)
                        .border(
                            1.dp,
                            if (user.isCreator) accentColor.copy(alpha = 0.45f) else AppColors.border,
                            RoundedCornerShape(18.dp),
                        )
                        .padding(16.dp),
                ) {
                    // The badge is declared before the Row, so the Row's content draws over it. At
                    // low alpha and TopEnd, under RTL it shows as a faint mark in the card's left
                    // corner.
                    if (user.isCreator) {
                        Icon(
                            painter = painterResource(R.drawable.ic_creator_badge),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .size(86.dp),
                            tint = accentColor.copy(alpha = 0.16f),
                        )
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The avatar receives the URL, the title, the creator flag and a 72dp
                        // size, and appears first in the row, so it sits on the right under RTL.
                        CommentAvatar(user.avatarUrl, user.title, user.isCreator, 72.dp)
                        // weight(1f) gives the text column whatever width is left after the
                        // avatar. A long title then ellipsizes on one line instead of pushing the
                        // avatar out of the card.
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(7.dp),
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = user.title,
                                    modifier = Modifier.weight(1f),
                                    color = AppColors.textPrimary,
                                    fontWeight = FontWeight.Bold,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = AppTypography.titleMedium.copy(fontFamily = AppFontFamily),
                                )
                            }
                            // The role line and its colour both switch on isCreator, so creators
                            // get the accent-tinted creator label and members get the
                            // secondary-colour member label.
                            Text(
                                text = stringResource(
                                    if (user.isCreator) R.string.community_user_role_creator else R.string.community_user_role_member,
                                ),
                                color = if (user.isCreator) accentColor.copy(alpha = 0.88f) else AppColors.textSecondary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = AppTypography.bodySmall.copy(fontFamily = AppFontFamily),
                            )
                            // The follower count goes through formatCount first, and the result
                            // fills the placeholder of the followers format string.
                            Text(
                                text = stringResource(R.string.community_user_followers_count, formatCount(user.followerCount)),
                                color = AppColors.textMuted,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = AppTypography.labelSmall.copy(fontFamily = AppFontFamily),
                            )
                        }
                    }
                }

                // The liked ROMs section is shown only for creators. For other users nothing is
                // shown, even when likedRoms is non-empty or isLoading is true.
                if (user.isCreator) {
                    CommunityUserPreviewLikedRomsSection(
                        likedRoms = likedRoms,
                        isLoading = isLoading,
                        onRomClick = onRomClick,
                    )
                }
                // Both conditions must hold before the rail is shown. Even then it can render
                // nothing, because the rail returns early if no link passes validation.
                if (user.isCreator && socialLinks.hasAnyLink()) {
                    CommunityUserPreviewSocialLinksRail(
                        socialLinks = socialLinks,
                        accentColor = accentColor,
                    )
                }
                // The follow error is shown for any user, creator or not, and sits just above the
                // buttons.
                followState.errorMessage?.let { message ->
                    Text(
                        text = message,
                        color = Color(0xFFFFB4AB),
                        style = AppTypography.bodySmall.copy(fontFamily = AppFontFamily),
                    )
                }

                // Each button takes weight(1f). When the follow button is hidden, the profile
                // button is the only weighted child and fills the whole row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    OutlinedButton(
                        onClick = onProfileClick,
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.textPrimary),
                        border = BorderStroke(1.dp, AppColors.border),
                    ) {
                        Text(
                            text = stringResource(R.string.community_user_view_profile),
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFontFamily,
                            maxLines = 1,
                        )
                    }
                    // The follow button is hidden for non-creators and on the viewer's own
                    // preview.
                    if (user.isCreator && !user.isOwnUser) {
                        // The button is disabled while an update is in flight and whenever
                        // isFollowed is true. Once a follow lands, it shows the following label
                        // and stays disabled, so it offers no unfollow.
                        Button(
                            onClick = onFollowClick,
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp),
                            enabled = !followState.isUpdating && !isFollowed,
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = accentColor,
                                contentColor = Color(0xFF1B1308),
                                disabledContainerColor = accentColor.copy(alpha = 0.36f),
                                disabledContentColor = Color(0xFF1B1308).copy(alpha = 0.7f),
                            ),
                        ) {
                            // The spinner replaces the icon at the same 18dp size, so the button
                            // content keeps its width during an update.
                            if (followState.isUpdating) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(18.dp),
                                    color = Color(0xFF1B1308),
                                    strokeWidth = 2.dp,
                                )
                            } else {
                                Icon(
                                    imageVector = Icons.Outlined.PersonAdd,
                                    contentDescription = null,
                                    modifier = Modifier.size(18.dp),
                                )
                            }
                            Spacer(modifier = Modifier.width(7.dp))
                            // The label depends only on isFollowed, not on isUpdating, so during
                            // an update it still reads follow next to the spinner.
                            Text(
                                text = stringResource(
                                    if (isFollowed) R.string.community_user_following else R.string.community_user_follow,
                                ),
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppFontFamily,
                                maxLines = 1,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the creator's liked ROMs in one of three exclusive states, checked in this order: loading,
 * empty, then the list.
 */
@Composable
private fun CommunityUserPreviewLikedRomsSection(
    likedRoms: List<CommunityUserPreviewLikedRomUiModel>,
    isLoading: Boolean,
    onRomClick: (String) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            text = stringResource(R.string.community_user_liked_roms_title),
            color = AppColors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = AppTypography.titleSmall.copy(fontFamily = AppFontFamily),
        )

        // Loading is checked first, so a spinner replaces the list even when likedRoms already
        // holds items. The 96dp box keeps the section height steady while it spins.
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(96.dp),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    color = Color(0xFFFFC857),
                    strokeWidth = 2.dp,
                )
            }
        } else if (likedRoms.isEmpty()) {
            // This message appears only when loading has finished and the list is empty.
            Text(
                text = stringResource(R.string.community_user_liked_roms_empty),
                color = AppColors.textMuted,
                style = AppTypography.bodySmall.copy(fontFamily = AppFontFamily),
            )
        } else {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // romId is the LazyRow key, so ids must be unique within likedRoms, because lazy
                // layouts reject duplicate keys. Each card's click passes that same romId to
                // onRomClick.
                items(likedRoms, key = { it.romId }) { rom ->
                    CommunityUserPreviewLikedRomCard(
                        rom = rom,
                        onClick = { onRomClick(rom.romId) },
                    )
                }
            }
        }
    }
}

/**
 * Draws one liked ROM as a fixed 86dp-wide tile with a 112dp cover, a title and an optional
 * platform line.
 */
@Composable
private fun CommunityUserPreviewLikedRomCard(
    rom: CommunityUserPreviewLikedRomUiModel,
    onClick: () -> Unit,
) {
    // clip comes before clickable so the press ripple stays inside the rounded corners.
    Column(
        modifier = Modifier
            .width(86.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(112.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFF243044))
                .border(1.dp, AppColors.border, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // A null coverUrl shows the document icon instead. A non-null URL that fails to load
            // shows only the dark background, since AsyncImage is given no placeholder or error
            // image here.
            if (rom.coverUrl != null) {
                AsyncImage(
                    model = rom.coverUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Icon(
                    imageVector = Icons.Outlined.Description,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color(0xFFFFC857),
                )
            }
        }
        Text(
            text = rom.title,
            color = AppColors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.labelSmall.copy(fontFamily = AppFontFamily),
        )
        // The platform line is added only for non-blank text, so cards without a platform are one
        // line shorter.
        if (rom.platform.isNotBlank()) {
            Text(
                text = rom.platform,
                color = AppColors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.labelSmall.copy(fontFamily = AppFontFamily),
            )
        }
    }
}

/**
 * Builds the row of tappable social-link chips. Each chip shows a platform icon and a label, and
 * tapping one opens its validated URL.
 */
@Composable
private fun CommunityUserPreviewSocialLinksRail(
    socialLinks: CommunityUserPreviewSocialLinks,
    accentColor: Color,
) {
    // The context is captured during composition so the click lambda can show the toast and
    // resolve its string later.
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    // The list is remembered with socialLinks as the key, so validation reruns only when a
    // socialLinks value that is not equal to the previous one arrives.
    val links = remember(socialLinks) {
        // listOfNotNull drops every platform whose URL link() rejected, and the rest keep the
        // fixed order written here. The labels are inline literals that also serve as LazyRow
        // keys, so each must stay distinct.
        listOfNotNull(
            link("\u0622\u067e\u0627\u0631\u0627\u062a", socialLinks.aparatUrl, SocialPlatform.Aparat, R.drawable.ic_aparat),
            link("\u0628\u0644\u0647", socialLinks.baleUrl, SocialPlatform.Bale, R.drawable.ic_bale),
            link("\u062f\u06cc\u0633\u06a9\u0648\u0631\u062f", socialLinks.discordUrl, SocialPlatform.Discord, R.drawable.ic_discord),
            link("\u0627\u06cc\u062a\u0627", socialLinks.eitaaUrl, SocialPlatform.Eitaa, R.drawable.ic_eitaa),
            link(
                "\u0627\u06cc\u0646\u0633\u062a\u0627\u06af\u0631\u0627\u0645",
                socialLinks.instagramUrl,
                SocialPlatform.Instagram,
                R.drawable.ic_instagram,
            ),
            link("\u062a\u0644\u06af\u0631\u0627\u0645", socialLinks.telegramUrl, SocialPlatform.Telegram, R.drawable.ic_telegram),
            link("\u062a\u0648\u06cc\u06cc\u0686", socialLinks.twitchUrl, SocialPlatform.Twitch, R.drawable.ic_twitch),
            link("\u06cc\u0648\u062a\u06cc\u0648\u0628", socialLinks.youtubeUrl, SocialPlatform.YouTube, R.drawable.ic_youtube),
        )
    }

    // If no URL validated, the composable returns before drawing anything, so the title never
    // appears without chips. This can happen even when the caller saw hasAnyLink() as true.
    if (links.isEmpty()) return

    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            text = stringResource(R.string.community_user_social_links_title),
            color = AppColors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = AppTypography.titleSmall.copy(fontFamily = AppFontFamily),
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The chip shape uses a 999dp corner radius, which is larger than any chip height, so
            // the ends come out fully rounded.
            items(links, key = { it.label }) { item ->
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(999.dp))
                        .background(Color.White.copy(alpha = 0.06f))
                        .border(1.dp, accentColor.copy(alpha = 0.2f), RoundedCornerShape(999.dp))
                        .clickable {
                            // openUrl receives the platform, the normalized URL stored by link()
                            // and the handler's openUri as the function to call.
                            val result = openUrl(item.platform, item.url, uriHandler::openUri)
                            // Any result other than Opened shows the generic error toast. A
                            // successful open shows nothing.
                            if (result != OpenUriResult.Opened) {
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.error_generic_message),
                                    Toast.LENGTH_SHORT,
                                ).show()
                            }
                        }
                        .padding(horizontal = 10.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is tinted with the same accent colour as the chip border, and it
                    // has no content description because the label text next to it names the
                    // platform.
                    Icon(
                        painter = painterResource(item.iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(15.dp),
                        tint = accentColor,
                    )
                    Text(
                        text = item.label,
                        color = AppColors.textPrimary,
                        style = AppTypography.labelMedium.copy(fontFamily = AppFontFamily),
                    )
                }
            }
        }
    }
}

// Returns null when the URL is not valid for the platform, so the link is left out
private fun link(
    label: String,
    url: String?,
    platform: SocialPlatform,
    iconRes: Int,
): SocialLinkItem? {
    // url.orEmpty() hands validateUrl a non-null string even when the URL is missing. The elvis
    // return means any rejection drops the link right here.
    val normalized = validateUrl(platform = platform, rawUrl = url.orEmpty()) ?: return null
    // The item stores the value that validateUrl returned, not the raw input, and that is what
    // openUrl later receives.
    return SocialLinkItem(
        label = label,
        url = normalized,
        platform = platform,
        iconRes = iconRes,
    )
}
