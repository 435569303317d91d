/*
 * Exposes one shared Apollo ObjectType, built once when the companion loads, for the GraphQL type
 * "block_published_soon_placeholder".
 */
package app.query

import com.apollographql.apollo.api.ObjectType

public abstract class BlockPublishedSoonPlaceholderKeys {
  public companion object {
    public val blockPublishedSoonPlaceholder: ObjectType =
        ObjectType.Builder("block_published_soon_placeholder").build()
  }
}
