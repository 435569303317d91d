package app.community.ui

import app.social.aparatPattern as aparatUrlPattern
import app.social.balePattern as baleLinkPattern
import app.social.discordPattern as discordUrlPattern
import app.social.eitaaPattern as eitaaUrlPattern
import app.social.instagramPattern as instagramUrlPattern
import app.social.telegramPattern as telegramUrlPattern
import app.social.twitchPattern as twitchUrlPattern
import app.social.youtubePattern as youtubeUrlPattern

/** Each social network's accepted profile link form, for checking what a user types in the profile editor. */
object SocialPlatforms {
    val aparat: Regex = aparatUrlPattern
    val bale: Regex = baleLinkPattern
    val discord: Regex = discordUrlPattern
    val eitaa: Regex = eitaaUrlPattern
    val instagram: Regex = instagramUrlPattern
    val telegram: Regex = telegramUrlPattern
    val twitch: Regex = twitchUrlPattern
    val youtube: Regex = youtubeUrlPattern

    val telegramPattern: Regex get() = telegram

    fun aparatPattern(): Regex = aparat

    fun baleUrlPattern(): Regex = bale

    fun discordPattern(): Regex = discord

    fun eitaaPattern(): Regex = eitaa

    fun instagramPattern(): Regex = instagram

    fun telegramPattern(): Regex = telegram
}
