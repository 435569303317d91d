/*
 * Holds the directus_users object type as a single shared companion value.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class DirectusUsersTable {
  companion object {
    public val directusUsersTable: ObjectType = ObjectType.Builder("directus_users").build()
  }
}
