/*
 * Builds the block_daily_selection object type once, with no interfaces or key fields set.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class BlockDailySelectionTable {
  companion object {
    public val blockDailySelectionTable: ObjectType = ObjectType.Builder("block_daily_selection").build()
  }
}
