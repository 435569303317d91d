/*
 * Holds the user_installations object type as a single shared companion value.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class UserInstallationsTable {
  companion object {
    public val userInstallationsTable: ObjectType = ObjectType.Builder("user_installations").build()
  }
}
