package app.community.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography

@Composable
private fun SocialLinkField(
    value: String,
    pattern: Regex,
    isTouched: MutableState<Boolean>,
    onValueChange: (String) -> Unit,
    isEditing: Boolean,
    fieldShape: RoundedCornerShape,
    label: String,
    @DrawableRes iconRes: Int,
    hint: String,
) {
    // Blank links are optional and never flagged, and the value is trimmed before matching.
    // Regex.matches needs the whole string to match, so stray outer spaces would otherwise fail.
    val isInvalid = isTouched.value && value.isNotBlank() && !pattern.matches(value.trim())

    val textStyle =
        AppTypography.body.copy(
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Start,
        )

    // A field counts as touched once it loses focus, so errors are only shown after the first edit.
    val fieldModifier = Modifier
        .fillMaxWidth()
        .onFocusChanged { focusState ->
            if (!focusState.isFocused) {
                // This is never reset to false here, and the caller owns the state, so the flag
                // survives recomposition.
                isTouched.value = true
            }
        }

    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = fieldModifier,
        enabled = isEditing,
        textStyle = textStyle,
        label = {
            Text(
                text = label, fontFamily = AppFontFamily
            )
        },
        leadingIcon = {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = AppColors.white
            )
        },
        supportingText = {
            val hasInvalidLink = value.isNotBlank() && !pattern.matches(value.trim())
            if (isTouched.value && hasInvalidLink) {
                // The error text and the example line show under exactly the same condition as
                // isError above.
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text(
                        text = stringResource(R.string.social_link_invalid), fontFamily = AppFontFamily
                    )
                    Text(
                        text = stringResource(R.string.social_link_example, hint), fontFamily = AppFontFamily
                    )
                }
            }
        },
        isError = isInvalid,
        singleLine = true,
        shape = fieldShape,
    )

}


@Composable
private fun EditProfileItem(
    isChanging: Boolean,
    value: MutableState<String>,
    isOrganization: Boolean,
    fieldShape: RoundedCornerShape,
    label: String
) {
    val text = value.value
    // Editing is locked while a change is in progress.
    val isEnabled = !isChanging

    val modifier = Modifier.fillMaxWidth()

    // The field label is always the display-name string. The label parameter only appears as
    // supporting text.
    TextField(
        value = text,
        onValueChange = { value.value = it },
        modifier = modifier,
        enabled = isEnabled,
        label = { Text(text = stringResource(R.string.community_display_name)) },
        supportingText = {
            if (isOrganization) {
                Text(
                    text = label, fontFamily = AppFontFamily
                )
            }
        },
        isError = isOrganization,
        singleLine = true,
        shape = fieldShape
    )
}

@Composable
private fun TwitchLinkItem(
    isChanging: Boolean,
    fieldShape: RoundedCornerShape,
    socialLinks: MutableState<CommunitySocialLinksUiModel>
) {
    // Arguments are positional, so their order must match the callee's parameter list.
    CommunitySocialLinkField(
        "\u062a\u0648\u06cc\u06cc\u0686",
        socialLinks.value.twitchUrl,
        "https://www.twitch.tv/username",
        R.drawable.ic_twitch,
        !isChanging,
        fieldShape,
        SocialPlatforms.twitch,
        { socialLinks.value = socialLinks.value.copy(twitchUrl = it) },
    )
}


// Returns true as soon as one filled-in link does not match its platform's pattern.
fun hasValidSocialLink(value: CommunitySocialLinksUiModel): Boolean {
    val pairs = listOf(
        value.baleUrl to SocialPlatforms.bale,
        value.eitaaUrl to SocialPlatforms.eitaa,
        value.instagramUrl to SocialPlatforms.instagram,
        value.telegramUrl to SocialPlatforms.telegram,
        value.discordUrl to SocialPlatforms.discord,
        value.youtubeUrl to SocialPlatforms.youtube,
        value.twitchUrl to SocialPlatforms.twitch,
        value.aparatUrl to SocialPlatforms.aparat,
    )
    // any stops at the first failing pair. Blank entries are skipped, so an all-blank model
    // returns false.
    return pairs.any { (link, pattern) -> link.isNotBlank() && !pattern.matches(link.trim()) }
}


fun isMembershipKeyword(value: String): Boolean {
    val membershipKeywords: Set<String> = setOf(
        "premium", "members", "member", "vip"
    )
    // " VIP " matches after trim and lowercase. Only exact words count, so "members-only" does
    // not.
    return membershipKeywords.contains(value.trim().lowercase())
}

@Composable
private fun profileFollowItemLambda(
    profile: CommunityProfileUiModel,
    onOpenFollowList: (String, PeopleTab) -> Unit,
    onFollow: (String) -> Unit,
    showFollow: Boolean,
) {
    val title = stringResource(R.string.community_following_title)
    val subtitle = stringResource(R.string.community_following_subtitle)
    FollowingPreviewSection(
        title,
        subtitle,
        profile.followingPreview,
        { onOpenFollowList(profile.owner.id, PeopleTab.Following) },
        onFollow,
        showFollow,
    )
}

@Composable
private fun EditProfileButtonItem(onClick: () -> Unit) {
    val colors = ButtonDefaults.buttonColors(
        containerColor = AppColors.primaryButton, contentColor = AppColors.onPrimaryButton
    )
    // Zero vertical padding leaves the fixed 46dp height to set the button's size.
    val contentPadding = PaddingValues(horizontal = 14.dp, vertical = 0.dp)
    Button(
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(46.dp),
        colors = colors,
        contentPadding = contentPadding,
    ) {
        Text(text = stringResource(R.string.community_edit_profile))
    }
}

// Measures the content wider than the incoming constraints by the offset on each side and
// shifts it left, so it can bleed past the parent's horizontal padding.
fun withLayoutOffset(modifier: Modifier, offset: Dp): Modifier {

    return modifier.layout { measurable: Measurable, constraints: Constraints ->

        val x = offset.roundToPx()
        // This is the extra width for both sides. Offset 16.dp at density 2 gives x = 32 and y =
        // 64, so a maxWidth of 300 is measured as 364.
        val y = x * 2
        val incomingOffset = constraints.copy(
            minWidth = constraints.minWidth + y,
            maxWidth = constraints.maxWidth + y,
        )
        val placeable = measurable.measure(incomingOffset)
        // The reported width stays the parent's maxWidth, so siblings lay out as if nothing
        // overflowed.
        layout(
            width = constraints.maxWidth,
            height = placeable.height,
        ) {
            // Shifting by -x centres the wider content, spilling x pixels past each edge.
            placeable.place(x = -x, y = 0)
        }
    }
}
