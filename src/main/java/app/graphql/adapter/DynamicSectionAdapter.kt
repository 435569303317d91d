/*
 * Converts GetHomeQuery.OnBlock_dynamic_games to and from JSON. fromJson decodes each key it finds
 * with the adapter that matches that field's type and nullability. It then requires id,
 * dynamic_title and dynamic_platform_ids before building the model. toJson forwards to write,
 * which emits all ten keys in RESPONSE_KEYS order. RESPONSE_KEYS is the only shared value, and its
 * positions are the indices that fromJson switches on.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeQuery

object DynamicSectionAdapter : Adapter<GetHomeQuery.OnBlock_dynamic_games> {

  /**
   * selectName returns a position in this list; for example, dynamic_min_rating gives 6 and is
   * decoded as a nullable Double. Reordering these entries without reordering the when branches
   * would put values into the wrong fields.
   */
  val RESPONSE_KEYS = listOf("id", "dynamic_title", "dynamic_subtitle", "dynamic_platform_ids", "dynamic_genres", "dynamic_multiplayer_only", "dynamic_min_rating", "dynamic_min_rating_count", "dynamic_max_size_mb", "dynamic_presentation")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.OnBlock_dynamic_games) {
    write(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.OnBlock_dynamic_games {
    // Every local starts as null so the checks after the loop can tell which keys never appeared;
    // if a key repeats, its last value is kept.
    var _id: String? = null
    var _dynamic_title: String? = null
    var _dynamic_subtitle: String? = null
    var _dynamic_platform_ids: Any? = null
    var _dynamic_genres: Any? = null
    var _dynamic_multiplayer_only: Boolean? = null
    var _dynamic_min_rating: Double? = null
    var _dynamic_min_rating_count: Double? = null
    var _dynamic_max_size_mb: Int? = null
    var _dynamic_presentation: String? = null
    while (true) {
      // Any result outside 0..9 ends the loop and hands over to the required-field checks.
      when (reader.selectName(RESPONSE_KEYS)) {
        // id and dynamic_title use the non-null StringAdapter, and dynamic_platform_ids uses
        // AnyAdapter; these three are the ones checked as required below, while the rest may
        // decode to null.
        0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _dynamic_title = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> _dynamic_subtitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // AnyAdapter keeps dynamic_platform_ids as an untyped value, so its list or object shape
        // is not checked here.
        3 -> _dynamic_platform_ids = AnyAdapter.fromJson(reader, customScalarAdapters)
        4 -> _dynamic_genres = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        5 -> _dynamic_multiplayer_only = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        6 -> _dynamic_min_rating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        7 -> _dynamic_min_rating_count = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        // Only this size field is an Int, while the two rating fields above are Doubles; any type
        // change here must match the model's parameter.
        8 -> _dynamic_max_size_mb = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        9 -> _dynamic_presentation = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    val id = _id
    // If a required key is absent, its local stays null and missingField fails the parse, so no
    // partial model is returned. Example: an object with id and dynamic_platform_ids but no
    // dynamic_title passes this check and fails at the next one.
    if (id == null) {
      missingField(reader, "id")
      throw kotlin.NoWhenBranchMatchedException()
    }
    val dynamic_title = _dynamic_title
    if (dynamic_title == null) {
      missingField(reader, "dynamic_title")
      throw kotlin.NoWhenBranchMatchedException()
    }
    val dynamic_platform_ids = _dynamic_platform_ids
    if (dynamic_platform_ids == null) {
      missingField(reader, "dynamic_platform_ids")
      throw kotlin.NoWhenBranchMatchedException()
    }
    // Optional fields pass straight through, so a missing key and an explicit JSON null both
    // become null in the model.
    return GetHomeQuery.OnBlock_dynamic_games(
      id = id,
      dynamic_title = dynamic_title,
      dynamic_subtitle = _dynamic_subtitle,
      dynamic_platform_ids = dynamic_platform_ids,
      dynamic_genres = _dynamic_genres,
      dynamic_multiplayer_only = _dynamic_multiplayer_only,
      dynamic_min_rating = _dynamic_min_rating,
      dynamic_min_rating_count = _dynamic_min_rating_count,
      dynamic_max_size_mb = _dynamic_max_size_mb,
      dynamic_presentation = _dynamic_presentation,
    )
  }

  /**
   * No beginObject or endObject is written, so the caller must already be inside the object.
   * Nullable fields are written as JSON null, so all ten keys always appear.
   */
  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.OnBlock_dynamic_games) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("dynamic_title")
    StringAdapter.toJson(writer, customScalarAdapters, value.dynamic_title)
    writer.name("dynamic_subtitle")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.dynamic_subtitle)
    writer.name("dynamic_platform_ids")
    AnyAdapter.toJson(writer, customScalarAdapters, value.dynamic_platform_ids)
    writer.name("dynamic_genres")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.dynamic_genres)
    writer.name("dynamic_multiplayer_only")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.dynamic_multiplayer_only)
    writer.name("dynamic_min_rating")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.dynamic_min_rating)
    writer.name("dynamic_min_rating_count")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.dynamic_min_rating_count)
    writer.name("dynamic_max_size_mb")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.dynamic_max_size_mb)
    writer.name("dynamic_presentation")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.dynamic_presentation)
  }
}
