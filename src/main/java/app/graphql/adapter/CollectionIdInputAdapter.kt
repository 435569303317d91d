/*
 * Serializes the variables of GetCommunityCommentCollectionAssetsQuery as JSON, emitting only
 * collectionId as a non-null string field.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityCommentCollectionAssetsQuery

object CollectionIdInputAdapter {
  fun write(writer: JsonWriter, value: GetCommunityCommentCollectionAssetsQuery, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
    // Emits a name and value only, so the caller must already have opened the enclosing object.
    writer.name("collectionId")
    StringAdapter.toJson(writer, customScalarAdapters, value.collectionId)
  }
}
