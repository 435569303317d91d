/*
 * Holds one shared ObjectType describing the GraphQL type directus_files.
 */
package app.query

import com.apollographql.apollo.api.ObjectType
abstract class DirectusFilesField {
  companion object {
    public val directusFilesField: ObjectType = ObjectType.Builder("directus_files").build()
  }
}
