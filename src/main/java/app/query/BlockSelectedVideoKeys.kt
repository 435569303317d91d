/*
 * Exposes one shared Apollo ObjectType, built once, for the GraphQL type "block_selected_video".
 */
package app.query

import com.apollographql.apollo.api.ObjectType

public abstract class BlockSelectedVideoKeys {
  public companion object {
    public val blockSelectedVideo: ObjectType = ObjectType.Builder("block_selected_video").build()
  }
}
