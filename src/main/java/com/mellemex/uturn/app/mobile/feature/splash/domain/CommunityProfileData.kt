package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every link and the id are nullable, so callers must handle profiles with no links set. JSON keys
 * come from SerializedName, not property names.
 */
@Keep
data class CommunityProfileData(
    @SerializedName("id") val id: String?,
    @SerializedName("aparat_url") val aparatUrl: String?,
    @SerializedName("bale_url") val baleUrl: String?,
    @SerializedName("discord_url") val discordUrl: String?,
    @SerializedName("eitaa_url") val eitaaUrl: String?,
    @SerializedName("instagram_url") val instagramUrl: String?,
    @SerializedName("telegram_url") val telegramUrl: String?,
    @SerializedName("twitch_url") val twitchUrl: String?,
    @SerializedName("youtube_url") val youtubeUrl: String?,
)
