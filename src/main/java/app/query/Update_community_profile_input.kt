package app.query

/**
 * Nothing has a default here, so every URL must be passed each time.
 */
data class Update_community_profile_input(
  val aparat_url: P6.S_2<Any?>,
  val bale_url: P6.S_2<Any?>,
  val discord_url: P6.S_2<Any?>,
  val eitaa_url: P6.S_2<Any?>,
  val instagram_url: P6.S_2<Any?>,
  val telegram_url: P6.S_2<Any?>,
  val twitch_url: P6.S_2<Any?>,
  val youtube_url: P6.S_2<Any?>,
)
