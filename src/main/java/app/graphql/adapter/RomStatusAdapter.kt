/*
 * Maps a subscription plan of the offers query between JSON and Plan across ten keys: id and
 * status, code, two localized titles, duration, badge text and two display flags. fromJson reads
 * keys in any order into locals and leaves the loop at the first result outside 0–9. It then
 * insists on id and code only; every other field may be missing or null. toJson writes all ten
 * keys in RESPONSE_NAMES order.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetSubscriptionOffersQuery.Plan

internal object RomStatusAdapter : Adapter<Plan> {
    /**
     * Each position must line up with the numbered branch that reads it. "is_visible" at position
     * 9 is the last, and it fills isVisible.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "status", "code", "title_fa", "title_en", "duration_count", "duration_unit", "badge_text_fa", "is_recommended", "is_visible")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Plan {
        // All ten locals start null so that absent keys can be told apart afterwards, but only id
        // and code are checked after the loop.
        var id: String? = null
        var status: String? = null
        var code: String? = null
        var titleFa: String? = null
        var titleEn: String? = null
        var durationCount: Int? = null
        var durationUnit: String? = null
        var badgeTextFa: String? = null
        var isRecommended: Boolean? = null
        var isVisible: Boolean? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // id and code are read through StringAdapter, while the optional strings use NullableStringAdapter.
                // Each field must keep the same adapter on the read and write sides.
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // status is optional, so a JSON null and an absent key both leave it null without
                // error.
                1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> code = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> titleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> titleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // duration_count and duration_unit are read independently, so a plan may carry a
                // count without a unit, or a unit without a count.
                5 -> durationCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                6 -> durationUnit = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> badgeTextFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // Both flags are nullable Booleans, so true, false and null are three distinct
                // outcomes. A missing key gives null, not false.
                8 -> isRecommended = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                9 -> isVisible = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // For a plan with id "p1" but no code key, the code fallback calls missingField with
        // "code" and no Plan is returned. If both keys are absent, the id argument is evaluated
        // first, so the reported name is "id".
        return Plan(
            id = id ?: missingField(reader, "id"),
            status = status,
            code = code ?: missingField(reader, "code"),
            title_fa = titleFa,
            title_en = titleEn,
            duration_count = durationCount,
            duration_unit = durationUnit,
            badge_text_fa = badgeTextFa,
            is_recommended = isRecommended,
            is_visible = isVisible
        )
    }

    /**
     * Null optional fields are written as explicit JSON nulls; no key is ever skipped.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Plan,
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("status")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
        writer.name("code")
        StringAdapter.toJson(writer, customScalarAdapters, value.code)
        writer.name("title_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)
        writer.name("title_en")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)
        writer.name("duration_count")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.duration_count)
        writer.name("duration_unit")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.duration_unit)
        writer.name("badge_text_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.badge_text_fa)
        writer.name("is_recommended")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.is_recommended)
        writer.name("is_visible")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.is_visible)
    }
}
