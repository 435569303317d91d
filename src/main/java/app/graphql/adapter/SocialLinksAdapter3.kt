/*
 * Maps the CommunityProfile object of GetCommunityProfileOverviewQuery to and from JSON: a
 * required string id plus eight optional URL strings, one per service key. fromJson decodes each
 * listed key into a nullable local and fails through missingField only when id never appeared.
 * write emits all nine keys in RESPONSE_KEYS order, writing null for any absent URL, and toJson
 * forwards to it. Adding a service needs a new list entry, a when branch at the matching index, a
 * constructor argument and a name/value pair in write.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityProfileOverviewQuery

object SocialLinksAdapter3 : Adapter<GetCommunityProfileOverviewQuery.CommunityProfile> {

  /**
   * Index n of this list is branch n in fromJson; for example, telegram_url is 6 and youtube_url
   * is 8, so an entry inserted in the middle shifts every later branch.
   */
  val RESPONSE_KEYS = listOf("id", "aparat_url", "bale_url", "discord_url", "eitaa_url", "instagram_url", "telegram_url", "twitch_url", "youtube_url")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityProfileOverviewQuery.CommunityProfile) {
    write(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileOverviewQuery.CommunityProfile {
    var _id: String? = null
    var _aparat_url: String? = null
    var _bale_url: String? = null
    var _discord_url: String? = null
    var _eitaa_url: String? = null
    var _instagram_url: String? = null
    var _telegram_url: String? = null
    var _twitch_url: String? = null
    var _youtube_url: String? = null
    while (true) {
      // Any result outside 0..8 ends the loop, after which only id is validated.
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _aparat_url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> _bale_url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> _discord_url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> _eitaa_url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> _instagram_url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        6 -> _telegram_url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        7 -> _twitch_url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        8 -> _youtube_url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    val id = _id
    // The URLs are not checked, so a profile object that holds only id parses with all eight URLs
    // null.
    if (id == null) {
      missingField(reader, "id")
      throw kotlin.NoWhenBranchMatchedException()
    }
    return GetCommunityProfileOverviewQuery.CommunityProfile(
      id = id,
      aparat_url = _aparat_url,
      bale_url = _bale_url,
      discord_url = _discord_url,
      eitaa_url = _eitaa_url,
      instagram_url = _instagram_url,
      telegram_url = _telegram_url,
      twitch_url = _twitch_url,
      youtube_url = _youtube_url,
    )
  }

  /**
   * Writes fields only, into an object the caller already opened, so each URL key appears even
   * when its value is null.
   */
  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityProfileOverviewQuery.CommunityProfile) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("aparat_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.aparat_url)
    writer.name("bale_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.bale_url)
    writer.name("discord_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.discord_url)
    writer.name("eitaa_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.eitaa_url)
    writer.name("instagram_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.instagram_url)
    writer.name("telegram_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.telegram_url)
    writer.name("twitch_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.twitch_url)
    writer.name("youtube_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.youtube_url)
  }
}
