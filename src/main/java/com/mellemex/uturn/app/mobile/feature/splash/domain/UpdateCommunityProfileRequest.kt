/*
 * Body for updating a community profile's social links, with one optional URL per platform under
 * its snake_case JSON key.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so callers name only the links they set; whether nulls are written
 * out depends on the Gson configuration.
 */
@Keep
data class UpdateCommunityProfileRequest(
    @SerializedName("aparat_url")
    val aparatUrl: String? = null,
    @SerializedName("bale_url")
    val baleUrl: String? = null,
    @SerializedName("discord_url")
    val discordUrl: String? = null,
    @SerializedName("eitaa_url")
    val eitaaUrl: String? = null,
    @SerializedName("instagram_url")
    val instagramUrl: String? = null,
    @SerializedName("telegram_url")
    val telegramUrl: String? = null,
    @SerializedName("twitch_url")
    val twitchUrl: String? = null,
    @SerializedName("youtube_url")
    val youtubeUrl: String? = null,
)
