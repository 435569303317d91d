/*
 * Exposes one shared Apollo ObjectType, built once, for the GraphQL type
 * "block_genre_by_platform".
 */
package app.query

import com.apollographql.apollo.api.ObjectType

public abstract class BlockGenreByPlatformKeys {
  public companion object {
    public val blockGenreByPlatform: ObjectType = ObjectType.Builder("block_genre_by_platform").build()
  }
}
