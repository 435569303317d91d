/*
 * Prepares community profile edits. resolveProfileEdit resolves the requested names, title and
 * links against the current user into a plan, with two flags saying whether user fields or links
 * need updating. diffSocialLinks turns requested links into an UpdateCommunityProfileInput. In
 * that input, only links that differ from the current ones after trimming are Present.
 */
package app.community.ui

import com.apollographql.apollo.api.Optional

/**
 * Trims all eight link fields, so that comparisons elsewhere ignore surrounding whitespace.
 */
internal fun CommunitySocialLinksUiModel.trimSocialLinks(): CommunitySocialLinksUiModel =
    copy(
        aparatUrl = aparatUrl.trim(),
        baleUrl = baleUrl.trim(),
        discordUrl = discordUrl.trim(),
        eitaaUrl = eitaaUrl.trim(),
        instagramUrl = instagramUrl.trim(),
        telegramUrl = telegramUrl.trim(),
        twitchUrl = twitchUrl.trim(),
        youtubeUrl = youtubeUrl.trim(),
    )

internal fun resolveProfileEdit(
    current: CommunityUserUiModel,
    requestedFirstName: String,
    requestedLastName: String,
    requestedTitle: String,
    requestedSocialLinks: CommunitySocialLinksUiModel,
    socialLinksRequested: Boolean,
): CommunityProfileEditPlan {
    // A blank request keeps the current value, so these fields cannot be cleared here; e.g. "  "
    // for the first name leaves current.firstName.
    val firstName = requestedFirstName.trim().ifBlank { current.firstName }
    val lastName = requestedLastName.trim().ifBlank { current.lastName }
    val title = requestedTitle.trim().ifBlank { current.title }
    // When links were not requested, the current links are carried into the plan unchanged apart
    // from trimming.
    val socialLinks = if (socialLinksRequested) {
        requestedSocialLinks.trimSocialLinks()
    } else {
        current.socialLinks.trimSocialLinks()
    }
    // updateUser is true when any resolved name or title differs from the current one.
    // updateSocialLinks needs both a request and a difference after trimming both sides, so " x "
    // against "x" counts as unchanged.
    return CommunityProfileEditPlan(
        firstName = firstName,
        lastName = lastName,
        title = title,
        socialLinks = socialLinks,
        updateUser = firstName != current.firstName ||
            lastName != current.lastName ||
            title != current.title,
        updateSocialLinks = socialLinksRequested &&
            socialLinks != current.socialLinks.trimSocialLinks(),
    )
}

// Unchanged values are left absent so only edited links are sent.
private fun diffValue(requested: String, current: String): Optional<String> =
    if (requested == current) Optional.Absent else Optional.Present(requested)

internal fun CommunitySocialLinksUiModel.diffSocialLinks(
    current: CommunitySocialLinksUiModel,
): app.query.UpdateCommunityProfileInput {
    // Both sides are trimmed so that whitespace-only differences become Absent; a link cleared to
    // an empty string still differs and is sent as Present("").
    val requested = trimSocialLinks()
    val currentTrimmed = current.trimSocialLinks()
    return app.query.UpdateCommunityProfileInput(
        aparat_url = diffValue(requested.aparatUrl, currentTrimmed.aparatUrl),
        bale_url = diffValue(requested.baleUrl, currentTrimmed.baleUrl),
        discord_url = diffValue(requested.discordUrl, currentTrimmed.discordUrl),
        eitaa_url = diffValue(requested.eitaaUrl, currentTrimmed.eitaaUrl),
        instagram_url = diffValue(requested.instagramUrl, currentTrimmed.instagramUrl),
        telegram_url = diffValue(requested.telegramUrl, currentTrimmed.telegramUrl),
        twitch_url = diffValue(requested.twitchUrl, currentTrimmed.twitchUrl),
        youtube_url = diffValue(requested.youtubeUrl, currentTrimmed.youtubeUrl),
    )
}
