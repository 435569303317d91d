/*
 * Exposes the block_featured_roms object type, which is also a member of the home block union.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class BlockFeaturedRomsTable {
  companion object {
    public val blockFeaturedRomsTable: ObjectType = ObjectType.Builder("block_featured_roms").build()
  }
}
