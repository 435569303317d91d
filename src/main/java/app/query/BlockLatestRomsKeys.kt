/*
 * Exposes one shared Apollo ObjectType, built once, for the GraphQL type "block_latest_roms".
 */
package app.query

import com.apollographql.apollo.api.ObjectType

public abstract class BlockLatestRomsKeys {
  public companion object {
    public val blockLatestRoms: ObjectType = ObjectType.Builder("block_latest_roms").build()
  }
}
