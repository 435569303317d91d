/*
 * Holds the home_v5_blocks object type as one shared companion value.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class HomeV5BlocksTable {
  companion object {
    public val homeV5BlocksTable: ObjectType = ObjectType.Builder("home_v5_blocks").build()
  }
}
