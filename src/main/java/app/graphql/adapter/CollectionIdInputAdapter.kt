package app.graphql.adapter

import app.query2.GetCommunityCommentCollectionAssetsQuery

object CollectionIdInputAdapter {
  /**
   * Writes the single collectionId variable under that exact key name.
   */
  fun write(writer: T6.g_2, value: GetCommunityCommentCollectionAssetsQuery, customScalarAdapters: P6.A_2, withDefaultValues: Boolean) {
    writer.H("collectionId")
    P6.b_2.a.b(writer, customScalarAdapters, value.collectionId)
  }
}
