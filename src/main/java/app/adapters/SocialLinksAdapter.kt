/*
 * Writes the link fields of an UpdateCommunityProfileInput as key/value pairs into a JSON object
 * that the caller has already opened. Each URL field is emitted only when it is Optional.Present,
 * either as a string or as an explicit null. fromJson always throws, since this input is only
 * written and never read.
 */
package app.adapters

import app.query.UpdateCommunityProfileInput
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present

object SocialLinksAdapter : Adapter<UpdateCommunityProfileInput> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateCommunityProfileInput {
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * If every field is Absent, nothing is written and the enclosing object stays empty.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateCommunityProfileInput) {
        // Present(null) writes "aparat_url": null, which sends an explicit null, whereas Absent
        // leaves the key out entirely. No URL check is done here, so any string is passed through
        // as it is.
        if (value.aparat_url is com.apollographql.apollo.api.Optional.Present) {
            writer.name("aparat_url")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.aparat_url)
        }
        if (value.bale_url is com.apollographql.apollo.api.Optional.Present) {
            writer.name("bale_url")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.bale_url)
        }
        if (value.discord_url is com.apollographql.apollo.api.Optional.Present) {
            writer.name("discord_url")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.discord_url)
        }
        if (value.eitaa_url is com.apollographql.apollo.api.Optional.Present) {
            writer.name("eitaa_url")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.eitaa_url)
        }
        if (value.instagram_url is com.apollographql.apollo.api.Optional.Present) {
            writer.name("instagram_url")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.instagram_url)
        }
        if (value.telegram_url is com.apollographql.apollo.api.Optional.Present) {
            writer.name("telegram_url")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.telegram_url)
        }
        if (value.twitch_url is com.apollographql.apollo.api.Optional.Present) {
            writer.name("twitch_url")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.twitch_url)
        }
        // Only the eight keys in this method are written; any other property the input type holds
        // is not serialized by this adapter.
        if (value.youtube_url is com.apollographql.apollo.api.Optional.Present) {
            writer.name("youtube_url")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.youtube_url)
        }
    }
}
