/*
 * Reads and writes the community profile returned by the social-links update mutation: an id plus
 * eight nullable link fields. JSON keys here are snake_case while the model's properties are
 * camelCase. The names in RESPONSE_NAMES and in toJson must therefore stay in step with the
 * property each branch assigns. fromJson accepts keys in any order and keeps null for absent
 * links, while toJson always writes all nine keys.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.UpdateOwnCommunityProfileSocialLinksMutation

object SocialLinksAdapter : Adapter<UpdateOwnCommunityProfileSocialLinksMutation.CommunityProfile> {
  /**
   * Index order defines the mapping: "eitaa_url" at position 4 is assigned to eitaaUrl by branch
   * 4, and "youtube_url" at 8 goes to youtubeUrl. A JSON key not in this list is never assigned,
   * so its property stays null.
   */
  val RESPONSE_NAMES: List<String> = listOf("id", "aparat_url", "bale_url", "discord_url",
      "eitaa_url", "instagram_url", "telegram_url", "twitch_url", "youtube_url")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateOwnCommunityProfileSocialLinksMutation.CommunityProfile {
    var id: String? = null
    var aparatUrl: String? = null
    var baleUrl: String? = null
    var discordUrl: String? = null
    var eitaaUrl: String? = null
    var instagramUrl: String? = null
    var telegramUrl: String? = null
    var twitchUrl: String? = null
    var youtubeUrl: String? = null
    // The loop exits once selectName returns an index with no branch; a link key sent twice keeps
    // its last value.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        // Each link is optional, so a JSON null and an absent key both leave the property null.
        1 -> aparatUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> baleUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> discordUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> eitaaUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> instagramUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        6 -> telegramUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        7 -> twitchUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        8 -> youtubeUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing id fails through missingField rather than yielding a profile without
    // one.
    return UpdateOwnCommunityProfileSocialLinksMutation.CommunityProfile(
      id = id ?: missingField(reader, "id"),
      aparatUrl = aparatUrl,
      baleUrl = baleUrl,
      discordUrl = discordUrl,
      eitaaUrl = eitaaUrl,
      instagramUrl = instagramUrl,
      telegramUrl = telegramUrl,
      twitchUrl = twitchUrl,
      youtubeUrl = youtubeUrl
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: UpdateOwnCommunityProfileSocialLinksMutation.CommunityProfile) {
    // The JSON names are spelled out here separately from RESPONSE_NAMES, so renaming a key means
    // changing both places.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("aparat_url")
    // A cleared link is written as an explicit null, not dropped.
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.aparatUrl)
    writer.name("bale_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.baleUrl)
    writer.name("discord_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.discordUrl)
    writer.name("eitaa_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.eitaaUrl)
    writer.name("instagram_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.instagramUrl)
    writer.name("telegram_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.telegramUrl)
    writer.name("twitch_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.twitchUrl)
    writer.name("youtube_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.youtubeUrl)
  }
}
