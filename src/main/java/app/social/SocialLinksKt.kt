/*
 * Validates and opens social profile links per platform. validateUrl trims the input and rejects
 * empty strings, strings over 2048 characters and strings with control characters. It parses the
 * rest with java.net.URI and requires https, a host, and no user info, port, query or fragment.
 * The lowercased host must be allowed for the platform and the whole URL must match that
 * platform's regex. openUrl hands only such URLs to the caller's opener and turns its exceptions
 * into Failed.
 */
package app.social

import java.net.URI

private val discordHosts = setOf("discord.gg", "www.discord.gg", "discord.com", "www.discord.com")

private val telegramHosts = setOf("t.me", "www.t.me", "telegram.me", "www.telegram.me")

/**
 * Matches hosts like name.t.me where the name is 5 to 32 characters, starts with a letter and does
 * not end with an underscore.
 */
private val telegramUsernamePattern = Regex("""^[A-Za-z][A-Za-z0-9_]{3,30}[A-Za-z0-9]\.t\.me$""")

internal val aparatPattern = Regex("""^https://(?:www\.)?aparat\.com/[^/?#\s]+/?$""")

internal val balePattern = Regex("""^https://(?:www\.)?ble\.ir/[^/?#\s]+/?$""")

/**
 * Accepts discord.gg invites, discord.com/invite codes, or discord.com/users with a 17 to 20 digit
 * id.
 */
internal val discordPattern =
    Regex("""^https://(?:(?:www\.)?discord\.gg/[A-Za-z0-9_-]+|(?:www\.)?discord\.com/(?:invite/[A-Za-z0-9_-]+|users/[0-9]{17,20}))/?$""")

internal val eitaaPattern = Regex("""^https://(?:www\.)?eitaa\.com/[^/?#\s]+/?$""")

/**
 * Rejects post, reel, story and explore paths and any "..". The username is 1 to 30 letters,
 * digits, dots or underscores, neither starting nor ending with a dot.
 */
internal val instagramPattern =
    Regex("""^https://(?:www\.)?instagram\.com/(?!p/|reel/|reels/|stories/|explore/)(?!.*\.\.)[A-Za-z0-9_](?:[A-Za-z0-9._]{0,28}[A-Za-z0-9_])?/?$""")

internal val telegramPattern =
    Regex(
        """^https://(?:(?:www\.)?(?:t\.me|telegram\.me)/[A-Za-z][A-Za-z0-9_]{3,30}[A-Za-z0-9]|[A-Za-z][A-Za-z0-9_]{3,30}[A-Za-z0-9]\.t\.me)/?$"""
    )

/**
 * Twitch names must be 4 to 25 letters, digits or underscores.
 */
internal val twitchPattern = Regex("""^https://(?:www\.)?twitch\.tv/[A-Za-z0-9_]{4,25}/?$""")

internal val youtubePattern =
    Regex(
        """^https://(?:www\.)?youtube\.com/(?:@[^/?#\s]+|channel/UC[A-Za-z0-9_-]{22}|c/[^/?#\s]+|user/[^/?#\s]+)/?$"""
    )

private fun isAllowedHost(platform: SocialPlatform, host: String): Boolean = when (platform) {
    SocialPlatform.Aparat -> host == "aparat.com" || host == "www.aparat.com"
    SocialPlatform.Bale -> host == "ble.ir" || host == "www.ble.ir"
    SocialPlatform.Discord -> host in discordHosts
    SocialPlatform.Eitaa -> host == "eitaa.com" || host == "www.eitaa.com"
    SocialPlatform.Instagram -> host == "instagram.com" || host == "www.instagram.com"
    SocialPlatform.Telegram -> host in telegramHosts || telegramUsernamePattern.matches(host)
    SocialPlatform.Twitch -> host == "twitch.tv" || host == "www.twitch.tv"
    SocialPlatform.YouTube -> host == "youtube.com" || host == "www.youtube.com"
}

private fun patternFor(platform: SocialPlatform): Regex = when (platform) {
    SocialPlatform.Aparat -> aparatPattern
    SocialPlatform.Bale -> balePattern
    SocialPlatform.Discord -> discordPattern
    SocialPlatform.Eitaa -> eitaaPattern
    SocialPlatform.Instagram -> instagramPattern
    SocialPlatform.Telegram -> telegramPattern
    SocialPlatform.Twitch -> twitchPattern
    SocialPlatform.YouTube -> youtubePattern
}

internal fun validateUrl(platform: SocialPlatform, rawUrl: String): String? {
    val url = rawUrl.trim()
    if (url.isEmpty() || url.length > 2_048 || url.any(Char::isISOControl)) return null

    val uri = try {
        URI(url)
    } catch (_: Exception) {
        return null
    }
    if (uri.scheme != "https" || uri.host.isNullOrBlank() || uri.userInfo != null) return null
    if (uri.port != -1 || uri.rawQuery != null || uri.rawFragment != null) return null

    val host = uri.host.lowercase()
    // The regex runs on the URL in its original case, so a host written "Twitch.TV" passes the
    // lowercased host check but fails the pattern.
    if (!isAllowedHost(platform, host) || !patternFor(platform).matches(url)) return null

    return url
}

internal fun openUrl(
    platform: SocialPlatform,
    rawUrl: String,
    openUri: (String) -> Unit
): OpenUriResult {
    // Rejected means validation failed and openUri was never called.
    val url = validateUrl(platform, rawUrl) ?: return OpenUriResult.Rejected

    return try {
        openUri(url)
        OpenUriResult.Opened
    } catch (_: Exception) {
        OpenUriResult.Failed
    }
}
