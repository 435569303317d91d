/*
 * Exposes the block_dynamic_games object type, which the home block union lists as a member.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class BlockDynamicGamesTable {
  companion object {
    public val blockDynamicGamesTable: ObjectType = ObjectType.Builder("block_dynamic_games").build()
  }
}
