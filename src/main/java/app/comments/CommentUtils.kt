/*
 * Groups consecutive comments by author and time, and maps view-model comment and social-link
 * models into community preview models. groupComments walks the list once, asking
 * isSameCommentGroup, which in turn uses authorKey and the private cacheTimeout, whether each
 * comment continues the current run. The file also holds shared constants: the media CDN base URL
 * and the fixed palette of bubble colours.
 */
package app.comments

import androidx.compose.ui.graphics.Color
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel
import com.mellemex.uturn.lib.network.UturnEndpointId
import app.endpoint.EndpointRegistry
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import app.session.RomUrlResolver

// Comments by the same author stay in one group while their dates are at most cacheTimeout apart.
fun isSameCommentGroup(
    previous: RomViewModel.RomCommentUiModel,
    current: RomViewModel.RomCommentUiModel
): Boolean {
    val previousKey = authorKey(previous)
    val currentKey = authorKey(current)
    // Different authors never share a group, whatever their dates.
    if (previousKey != currentKey) return false

    val previousMillis = parseIsoToMillis(previous.date)
    val currentMillis = parseIsoToMillis(current.date)
    // When either date yields null, the time check is skipped and the same author keeps the group
    // together.
    if (previousMillis == null || currentMillis == null) return true

    // abs makes input order irrelevant. For example, 10:00 and 10:09 differ by 540,000 ms, which
    // is within 600,000, so they group; 10:00 and 10:11 do not.
    val diff = abs(currentMillis - previousMillis)
    return diff <= cacheTimeout
}

/**
 * A comment with a blank userId is keyed by its title, so two such comments with equal userTitle
 * count as the same author.
 */
fun authorKey(comment: RomViewModel.RomCommentUiModel): String {
    val userId = comment.userId
    if (userId.isNotBlank()) return userId
    return "title:${comment.userTitle}"
}

/**
 * Only adjacent comments are merged, and the list is never sorted. Each comment is compared with
 * the previous one, not the group's first, so 10:00, 10:08 and 10:16 form a single group even
 * though they span 16 minutes.
 */
fun List<RomViewModel.RomCommentUiModel>.groupComments(): List<CommentGroup> {
    if (isEmpty()) return emptyList()

    val grouped = mutableListOf<MutableList<RomViewModel.RomCommentUiModel>>()
    forEach { current ->
        val lastGroup = grouped.lastOrNull()
        val last = lastGroup?.lastOrNull()
        if (last == null || !isSameCommentGroup(last, current)) {
            grouped += mutableListOf(current)
        } else {
            // lastGroup is non-null on this branch, because last could only be found inside it.
            lastGroup?.add(current)
        }
    }

    // The key joins member ids with ":", so ids a, b and c give "a:b:c"; it changes whenever a
    // group gains or loses a member.
    return grouped.map { group ->
        CommentGroup(
            key = group.joinToString(":") { it.id },
            items = group
        )
    }
}

fun isPremiumTag(tag: String?): Boolean {
    // A null tag becomes empty and matches nothing, while " VIP " normalises to "vip" and matches.
    val normalized = tag.orEmpty().trim().lowercase()
    return normalized in setOf("premium", "members", "member", "vip")
}

/**
 * Only a non-null avatarUrl is passed through baseGen.resolveAlias; a null avatar stays null.
 */
fun RomViewModel.RomCommentUiModel.toCommentUi(
    baseGen: RomUrlResolver
): CommunityUserPreview =
    CommunityUserPreview(
        id = userId,
        title = userTitle,
        userGroup = userGroup,
        avatarUrl = avatarUrl?.let(baseGen::resolveAlias),
        lastCommentDate = date,
        lastRomTitle = romTitle,
        isOwnUser = isOwnedByViewer,
        isFollowedByViewer = isFollowedByViewer
    )

/**
 * Copies all eight link fields one-to-one, with no filtering or validation.
 */
fun RomViewModel.UserPreviewSocialLinks.toCommentModel(): CommunityUserPreviewSocialLinks =
    CommunityUserPreviewSocialLinks(
        aparatUrl = aparatUrl,
        baleUrl = baleUrl,
        discordUrl = discordUrl,
        eitaaUrl = eitaaUrl,
        instagramUrl = instagramUrl,
        telegramUrl = telegramUrl,
        twitchUrl = twitchUrl,
        youtubeUrl = youtubeUrl
    )

/**
 * getValue throws if the endpoint id is missing, and first() throws if it has no bases; either
 * failure appears when this file's top-level values are first initialised.
 */
val mediaCdnUrl: String =
    EndpointRegistry.definitions().getValue(UturnEndpointId.COMMUNITY_COMMENT_MEDIA_CDN).bases.first()

/**
 * Eight options, in display order. In each entry, the hex string and the Color carry the same RGB
 * value, with Color adding full opacity (0xFF).
 */
val colorLabels: List<CommentBubbleColorOption> = listOf(
    CommentBubbleColorOption("کلاسیک", "#263238", Color(0xFF263238)),
    CommentBubbleColorOption("زمردی", "#1F4D45", Color(0xFF1F4D45)),
    CommentBubbleColorOption("فیروزه ای", "#1E4A5A", Color(0xFF1E4A5A)),
    CommentBubbleColorOption("بنفش", "#3B315F", Color(0xFF3B315F)),
    CommentBubbleColorOption("زرشکی", "#5A2C3A", Color(0xFF5A2C3A)),
    CommentBubbleColorOption("طلایی تیره", "#5A4521", Color(0xFF5A4521)),
    CommentBubbleColorOption("زیتونی", "#3F4A2A", Color(0xFF3F4A2A)),
    CommentBubbleColorOption("آبی شب", "#263A63", Color(0xFF263A63))
)

/**
 * Ten minutes, which is 600,000 ms.
 */
private val cacheTimeout: Long = TimeUnit.MINUTES.toMillis(10L)
