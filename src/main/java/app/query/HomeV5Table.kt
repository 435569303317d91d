/*
 * Holds the home_v5 object type, built once and read through the companion.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class HomeV5Table {
  companion object {
    public val homeV5Table: ObjectType = ObjectType.Builder("home_v5").build()
  }
}
