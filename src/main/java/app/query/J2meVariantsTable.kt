/*
 * Holds the j2me_variants object type as a single shared companion value.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class J2meVariantsTable {
  companion object {
    public val j2meVariantsTable: ObjectType = ObjectType.Builder("j2me_variants").build()
  }
}
