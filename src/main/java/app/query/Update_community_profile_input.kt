package app.query

import com.apollographql.apollo.api.Optional
/**
 * Nothing has a default here, so every URL must be passed each time.
 */
data class UpdateCommunityProfileInput(
  val aparat_url: Optional<Any?>,
  val bale_url: Optional<Any?>,
  val discord_url: Optional<Any?>,
  val eitaa_url: Optional<Any?>,
  val instagram_url: Optional<Any?>,
  val telegram_url: Optional<Any?>,
  val twitch_url: Optional<Any?>,
  val youtube_url: Optional<Any?>,
)
