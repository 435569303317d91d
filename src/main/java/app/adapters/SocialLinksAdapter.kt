package app.adapters

import app.query.UpdateCommunityProfileInput
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present

/**
 * Serializes an UpdateCommunityProfileInput. Only these eight URL keys are ever written by it,
 * each as a string or an explicit null.
 */
object SocialLinksAdapter : Adapter<UpdateCommunityProfileInput> {

    /**
     * This type is input only, so decoding always throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateCommunityProfileInput {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateCommunityProfileInput) {
        // Absent leaves the key out, so the field is not sent at all. Present(null) sends
        // "aparat_url": null, and the same holds for every URL below.
        if (value.aparatUrl is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("aparat_url")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.aparatUrl)
        }
        if (value.baleUrl is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("bale_url")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.baleUrl)
        }
        if (value.discordUrl is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("discord_url")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.discordUrl)
        }
        if (value.eitaaUrl is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("eitaa_url")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.eitaaUrl)
        }
        if (value.instagramUrl is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("instagram_url")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.instagramUrl)
        }
        if (value.telegramUrl is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("telegram_url")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.telegramUrl)
        }
        if (value.twitchUrl is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("twitch_url")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.twitchUrl)
        }
        if (value.youtubeUrl is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("youtube_url")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.youtubeUrl)
        }
    }
}
