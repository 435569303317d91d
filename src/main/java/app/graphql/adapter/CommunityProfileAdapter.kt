/*
 * Maps one community-profile JSON object to CommunityProfileQuery.CommunityProfile and back: a
 * required id plus eight nullable link strings. fromJson collects the values in a loop by matching
 * keys against RESPONSE_KEYS, then builds the object. toJson writes all nine keys in the list's
 * order. CommunityProfileListAdapter uses it as the element adapter for its communityProfile
 * array.
 */
package app.graphql.adapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.missingField

import app.query2.CommunityProfileQuery

object CommunityProfileAdapter : Adapter<CommunityProfileQuery.CommunityProfile> {
    /**
     * The reader must already be inside the object. Keys can arrive in any order, and any absent
     * link key leaves its field null, so an object with only an id still parses.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityProfileQuery.CommunityProfile {
        var id: String? = null
        var aparatUrl: String? = null
        var baleUrl: String? = null
        var discordUrl: String? = null
        var eitaaUrl: String? = null
        var instagramUrl: String? = null
        var telegramUrl: String? = null
        var twitchUrl: String? = null
        var youtubeUrl: String? = null
        while (true) {
            // Branch numbers are positions in RESPONSE_KEYS: "telegram_url" is index 6 and fills
            // telegramUrl. Adding a key means appending it to the list, adding a matching branch
            // here and adding a write in toJson.
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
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
        // id is checked only after the loop, so its position among the keys does not matter; if it
        // never came, missingField throws.
        return CommunityProfileQuery.CommunityProfile(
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

    /**
     * Every field is written, null ones as JSON null, so the output always carries all nine keys;
     * the caller begins and ends the object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommunityProfileQuery.CommunityProfile) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("aparat_url")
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

    val RESPONSE_KEYS = listOf("id", "aparat_url", "bale_url", "discord_url", "eitaa_url", "instagram_url", "telegram_url", "twitch_url", "youtube_url")
}
