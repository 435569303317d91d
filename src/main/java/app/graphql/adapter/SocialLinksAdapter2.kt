/*
 * Reads and writes the social profile links of GetCommunityLikedRomsQuery.CommunityProfile, which
 * are eight optional URL strings. fromJson matches each name against SOCIAL_KEYS and stores the
 * value in the variable for that index until no listed name is left. toJson writes all eight names
 * back in the same order. No field is required, so any subset of the keys, or none, is accepted.
 */
package app.graphql.adapter

import app.query2.GetCommunityLikedRomsQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object SocialLinksAdapter2 : Adapter<GetCommunityLikedRomsQuery.CommunityProfile> {
    /**
     * The index of each key here selects its branch in fromJson and follows the order of the
     * CommunityProfile constructor arguments. Adding or moving a key means changing all three
     * together.
     */
    val SOCIAL_KEYS = listOf(
        "aparat_url", "bale_url", "discord_url", "eitaa_url",
        "instagram_url", "telegram_url", "twitch_url", "youtube_url"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityLikedRomsQuery.CommunityProfile {
        var aparat: String? = null; var bale: String? = null; var discord: String? = null; var eitaa: String? = null
        var insta: String? = null; var tg: String? = null; var twitch: String? = null; var yt: String? = null
        loop@ while (true) {
            // Example: "telegram_url" returns 5 and fills tg, so an object holding only that key
            // yields a profile with that one URL and seven nulls.
            when (reader.selectName(SOCIAL_KEYS)) {
                0 -> aparat = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> bale = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> discord = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> eitaa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> insta = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> tg = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> twitch = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> yt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Keys that never appeared stay null, and a repeated key keeps its last value.
        return GetCommunityLikedRomsQuery.CommunityProfile(aparat, bale, discord, eitaa, insta, tg, twitch, yt)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityLikedRomsQuery.CommunityProfile) {
        // Every key is written even when its URL is null, so an empty profile serializes to eight
        // explicit nulls.
        writer.name("aparat_url"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.aparat_url)
        writer.name("bale_url"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.bale_url)
        writer.name("discord_url"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.discord_url)
        writer.name("eitaa_url"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.eitaa_url)
        writer.name("instagram_url"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.instagram_url)
        writer.name("telegram_url"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.telegram_url)
        writer.name("twitch_url"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.twitch_url)
        writer.name("youtube_url"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.youtube_url)
    }
}
