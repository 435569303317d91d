package app.graphql.adapter

import app.query2.GetCommunityProfileOverviewQuery

object SocialLinksAdapter3 : P6.a_2<GetCommunityProfileOverviewQuery.CommunityProfile> {

  /**
   * Nine keys. The when branch numbers below are positions in this list, so adding a platform
   * means adding a key, a branch, a constructor argument and a write pair.
   */
  val RESPONSE_KEYS = listOf("id", "aparat_url", "bale_url", "discord_url", "eitaa_url", "instagram_url", "telegram_url", "twitch_url", "youtube_url")

  override fun b(writer: T6.g_2, customScalarAdapters: P6.A_2, value: GetCommunityProfileOverviewQuery.CommunityProfile) {
    write(writer, customScalarAdapters, value)
  }

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2): GetCommunityProfileOverviewQuery.CommunityProfile {
    var _id: String? = null
    var _aparat_url: String? = null
    var _bale_url: String? = null
    var _discord_url: String? = null
    var _eitaa_url: String? = null
    var _instagram_url: String? = null
    var _telegram_url: String? = null
    var _twitch_url: String? = null
    var _youtube_url: String? = null
    // Every URL field is optional and stays null when its key never appears; only id is required.
    while (true) {
      when (reader.t2(RESPONSE_KEYS)) {
        0 -> _id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> _aparat_url = P6.b_2.i.a(reader, customScalarAdapters)
        2 -> _bale_url = P6.b_2.i.a(reader, customScalarAdapters)
        3 -> _discord_url = P6.b_2.i.a(reader, customScalarAdapters)
        4 -> _eitaa_url = P6.b_2.i.a(reader, customScalarAdapters)
        5 -> _instagram_url = P6.b_2.i.a(reader, customScalarAdapters)
        6 -> _telegram_url = P6.b_2.i.a(reader, customScalarAdapters)
        7 -> _twitch_url = P6.b_2.i.a(reader, customScalarAdapters)
        8 -> _youtube_url = P6.b_2.i.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // This is checked after the loop, so id may come at any position among the keys. A missing id
    // throws instead of building a profile.
    val id = _id
    if (id == null) {
      P6.f_2.a(reader, "id")
      throw kotlin.NoWhenBranchMatchedException()
    }
    return GetCommunityProfileOverviewQuery.CommunityProfile(
      id = id,
      aparatUrl = _aparat_url,
      baleUrl = _bale_url,
      discordUrl = _discord_url,
      eitaaUrl = _eitaa_url,
      instagramUrl = _instagram_url,
      telegramUrl = _telegram_url,
      twitchUrl = _twitch_url,
      youtubeUrl = _youtube_url,
    )
  }

  /**
   * Emits all nine keys in list order, keys for null URLs included, using the same adapter per
   * field as read.
   */
  fun write(writer: T6.g_2, customScalarAdapters: P6.A_2, value: GetCommunityProfileOverviewQuery.CommunityProfile) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("aparat_url")
    P6.b_2.i.b(writer, customScalarAdapters, value.aparatUrl)
    writer.H("bale_url")
    P6.b_2.i.b(writer, customScalarAdapters, value.baleUrl)
    writer.H("discord_url")
    P6.b_2.i.b(writer, customScalarAdapters, value.discordUrl)
    writer.H("eitaa_url")
    P6.b_2.i.b(writer, customScalarAdapters, value.eitaaUrl)
    writer.H("instagram_url")
    P6.b_2.i.b(writer, customScalarAdapters, value.instagramUrl)
    writer.H("telegram_url")
    P6.b_2.i.b(writer, customScalarAdapters, value.telegramUrl)
    writer.H("twitch_url")
    P6.b_2.i.b(writer, customScalarAdapters, value.twitchUrl)
    writer.H("youtube_url")
    P6.b_2.i.b(writer, customScalarAdapters, value.youtubeUrl)
  }
}
