/*
 * Holds the block_coming_soon object type as one shared companion value.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class BlockComingSoonTable {
  companion object {
    public val blockComingSoonTable: ObjectType = ObjectType.Builder("block_coming_soon").build()
  }
}
