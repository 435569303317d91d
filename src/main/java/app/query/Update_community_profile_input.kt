/*
 * Carries eight optional URL strings together as one input value.
 */
package app.query

import com.apollographql.apollo.api.Optional
/**
 * No field has a default, so every call must pass all eight, using Optional.Absent for any left
 * out.
 */
data class UpdateCommunityProfileInput(
  val aparat_url: Optional<String?>,
  val bale_url: Optional<String?>,
  val discord_url: Optional<String?>,
  val eitaa_url: Optional<String?>,
  val instagram_url: Optional<String?>,
  val telegram_url: Optional<String?>,
  val twitch_url: Optional<String?>,
  val youtube_url: Optional<String?>,
)
