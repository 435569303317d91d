package app.graphql.adapter

import app.query2.GetHomeQuery

object DynamicSectionAdapter : P6.a_2<GetHomeQuery.OnBlockDynamicGames> {

  /**
   * Ten keys. Branch numbers in read are positions in this list and must move with it.
   */
  val RESPONSE_KEYS = listOf("id", "dynamic_title", "dynamic_subtitle", "dynamic_platform_ids", "dynamic_genres", "dynamic_multiplayer_only", "dynamic_min_rating", "dynamic_min_rating_count", "dynamic_max_size_mb", "dynamic_presentation")

  override fun b(writer: T6.g_2, customScalarAdapters: P6.A_2, value: GetHomeQuery.OnBlockDynamicGames) {
    write(writer, customScalarAdapters, value)
  }

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2): GetHomeQuery.OnBlockDynamicGames {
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
      when (reader.t2(RESPONSE_KEYS)) {
        0 -> _id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> _dynamic_title = P6.b_2.a.a(reader, customScalarAdapters)
        2 -> _dynamic_subtitle = P6.b_2.i.a(reader, customScalarAdapters)
        3 -> _dynamic_platform_ids = P6.b_2.g.a(reader, customScalarAdapters)
        4 -> _dynamic_genres = P6.b_2.m.a(reader, customScalarAdapters)
        5 -> _dynamic_multiplayer_only = P6.b_2.l.a(reader, customScalarAdapters)
        6 -> _dynamic_min_rating = P6.b_2.j.a(reader, customScalarAdapters)
        // The rating count uses the same adapter as the rating and is kept as a Double, not an Int
        // like max_size_mb.
        7 -> _dynamic_min_rating_count = P6.b_2.j.a(reader, customScalarAdapters)
        8 -> _dynamic_max_size_mb = P6.b_2.k.a(reader, customScalarAdapters)
        9 -> _dynamic_presentation = P6.b_2.i.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // Three fields are required: id, dynamic_title and dynamic_platform_ids. Any one of them
    // missing throws; every other filter stays null when absent.
    val id = _id
    if (id == null) {
      P6.f_2.a(reader, "id")
      throw kotlin.NoWhenBranchMatchedException()
    }
    val dynamic_title = _dynamic_title
    if (dynamic_title == null) {
      P6.f_2.a(reader, "dynamic_title")
      throw kotlin.NoWhenBranchMatchedException()
    }
    val dynamic_platform_ids = _dynamic_platform_ids
    if (dynamic_platform_ids == null) {
      P6.f_2.a(reader, "dynamic_platform_ids")
      throw kotlin.NoWhenBranchMatchedException()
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
  fun write(writer: T6.g_2, customScalarAdapters: P6.A_2, value: GetHomeQuery.OnBlockDynamicGames) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("dynamic_title")
    P6.b_2.a.b(writer, customScalarAdapters, value.dynamicTitle)
    writer.H("dynamic_subtitle")
    P6.b_2.i.b(writer, customScalarAdapters, value.dynamicSubtitle)
    writer.H("dynamic_platform_ids")
    P6.b_2.g.b(writer, customScalarAdapters, value.dynamicPlatformIds)
    writer.H("dynamic_genres")
    P6.b_2.m.b(writer, customScalarAdapters, value.dynamicGenres)
    writer.H("dynamic_multiplayer_only")
    P6.b_2.l.b(writer, customScalarAdapters, value.dynamicMultiplayerOnly)
    writer.H("dynamic_min_rating")
    P6.b_2.j.b(writer, customScalarAdapters, value.dynamicMinRating)
    writer.H("dynamic_min_rating_count")
    P6.b_2.j.b(writer, customScalarAdapters, value.dynamicMinRatingCount)
    writer.H("dynamic_max_size_mb")
    P6.b_2.k.b(writer, customScalarAdapters, value.dynamicMaxSizeMb)
    writer.H("dynamic_presentation")
    P6.b_2.i.b(writer, customScalarAdapters, value.dynamicPresentation)
  }
}
