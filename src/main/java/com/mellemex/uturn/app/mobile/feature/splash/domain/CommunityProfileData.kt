package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import json.JsonField

/**
 * Every link and the id are nullable, so callers must handle profiles with no links set. JSON keys
 * come from JsonField, not property names.
 */
@Keep
data class CommunityProfileData(
    @JsonField("id") val id: String?,
    @JsonField("aparat_url") val aparatUrl: String?,
    @JsonField("bale_url") val baleUrl: String?,
    @JsonField("discord_url") val discordUrl: String?,
    @JsonField("eitaa_url") val eitaaUrl: String?,
    @JsonField("instagram_url") val instagramUrl: String?,
    @JsonField("telegram_url") val telegramUrl: String?,
    @JsonField("twitch_url") val twitchUrl: String?,
    @JsonField("youtube_url") val youtubeUrl: String?,
)
