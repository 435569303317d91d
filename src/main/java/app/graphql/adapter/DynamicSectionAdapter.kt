package app.graphql.adapter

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

object DynamicSectionAdapter : Adapter<GetHomeQuery.OnBlockDynamicGames> {

  /**
   * Ten keys. Branch numbers in read are positions in this list and must move with it.
   */
  val RESPONSE_KEYS = listOf("id", "dynamic_title", "dynamic_subtitle", "dynamic_platform_ids", "dynamic_genres", "dynamic_multiplayer_only", "dynamic_min_rating", "dynamic_min_rating_count", "dynamic_max_size_mb", "dynamic_presentation")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.OnBlockDynamicGames) {
    write(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.OnBlockDynamicGames {
    var _id: String? = null
    var _dynamic_title: String? = null
    var _dynamic_subtitle: String? = null
    // Platform ids and genres are kept untyped as Any?; their shape is whatever their adapters
    // produce.
    var _dynamic_platform_ids: Any? = null
    var _dynamic_genres: Any? = null
    var _dynamic_multiplayer_only: Boolean? = null
    var _dynamic_min_rating: Double? = null
    var _dynamic_min_rating_count: Double? = null
    var _dynamic_max_size_mb: Int? = null
    var _dynamic_presentation: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _dynamic_title = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> _dynamic_subtitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> _dynamic_platform_ids = AnyAdapter.fromJson(reader, customScalarAdapters)
        4 -> _dynamic_genres = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        5 -> _dynamic_multiplayer_only = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        6 -> _dynamic_min_rating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        // The rating count uses the same adapter as the rating and is kept as a Double, not an Int
        // like max_size_mb.
        7 -> _dynamic_min_rating_count = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        8 -> _dynamic_max_size_mb = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        9 -> _dynamic_presentation = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Three fields are required: id, dynamic_title and dynamic_platform_ids. Any one of them
    // missing throws; every other filter stays null when absent.
    val id = _id
    if (id == null) {
      JsonReader.a(reader, "id")
      throw Ue.j_2()
    }
    val dynamic_title = _dynamic_title
    if (dynamic_title == null) {
      JsonReader.a(reader, "dynamic_title")
      throw Ue.j_2()
    }
    val dynamic_platform_ids = _dynamic_platform_ids
    if (dynamic_platform_ids == null) {
      JsonReader.a(reader, "dynamic_platform_ids")
      throw Ue.j_2()
    }
    return GetHomeQuery.OnBlockDynamicGames(
      id = id,
      dynamicTitle = dynamic_title,
      dynamicSubtitle = _dynamic_subtitle,
      dynamicPlatformIds = dynamic_platform_ids,
      dynamicGenres = _dynamic_genres,
      dynamicMultiplayerOnly = _dynamic_multiplayer_only,
      dynamicMinRating = _dynamic_min_rating,
      dynamicMinRatingCount = _dynamic_min_rating_count,
      dynamicMaxSizeMb = _dynamic_max_size_mb,
      dynamicPresentation = _dynamic_presentation,
    )
  }

  /**
   * Write order follows RESPONSE_KEYS and each field uses the same adapter as read, so a changed
   * field type must change in both places.
   */
  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.OnBlockDynamicGames) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("dynamic_title")
    StringAdapter.toJson(writer, customScalarAdapters, value.dynamicTitle)
    writer.name("dynamic_subtitle")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.dynamicSubtitle)
    writer.name("dynamic_platform_ids")
    AnyAdapter.toJson(writer, customScalarAdapters, value.dynamicPlatformIds)
    writer.name("dynamic_genres")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.dynamicGenres)
    writer.name("dynamic_multiplayer_only")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.dynamicMultiplayerOnly)
    writer.name("dynamic_min_rating")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.dynamicMinRating)
    writer.name("dynamic_min_rating_count")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.dynamicMinRatingCount)
    writer.name("dynamic_max_size_mb")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.dynamicMaxSizeMb)
    writer.name("dynamic_presentation")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.dynamicPresentation)
  }
}
