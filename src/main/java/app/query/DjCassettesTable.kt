/*
 * Holds the dj_cassettes object type, built once when the companion is first read.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class DjCassettesTable {
  companion object {
    public val djCassettesTable: ObjectType = ObjectType.Builder("dj_cassettes").build()
  }
}
