package app.graphql.adapter

import app.query2.GetCommunityRomCommentsPreviewQuery

object RomDetailsAdapter3 : P6.a_2<GetCommunityRomCommentsPreviewQuery.PreviewData> {
  /**
   * roms_by_id is branch 0 and comments is branch 1. Keep the list and the when in step.
   */
  val RESPONSE_NAMES = listOf("roms_by_id", "comments")

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      GetCommunityRomCommentsPreviewQuery.PreviewData {
    var romsById: GetCommunityRomCommentsPreviewQuery.RomsById? = null
    var comments: List<GetCommunityRomCommentsPreviewQuery.Comment>? = null

    loop@ while (true) {
      when (reader.t2(RESPONSE_NAMES)) {
        0 ->
            romsById = P6.b_2.b(P6.b_2.d(RomAdapter, false)).a(reader,
                customScalarAdapters)

        1 ->
            comments = P6.b_2.a(P6.b_2.d(CommentAdapter, false)).a(reader,
                customScalarAdapters)

        else -> break@loop
      }
    }

    // comments falls back through P6.f_2.a when absent, but romsById may stay null.
    return GetCommunityRomCommentsPreviewQuery.PreviewData(
          romsById = romsById,
          comments = comments ?: P6.f_2.a(reader, "comments"),
        )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: GetCommunityRomCommentsPreviewQuery.PreviewData,
  ) {
    writer.H("roms_by_id")
    P6.b_2.b(P6.b_2.d(RomAdapter, false)).b(writer, customScalarAdapters,
        value.romsById)
    // comments is written through the same list wrapper around CommentAdapter that is used when
    // reading it.
    writer.H("comments")
    P6.b_2.a(P6.b_2.d(CommentAdapter, false)).d(writer, customScalarAdapters,
        value.comments)
  }
}
