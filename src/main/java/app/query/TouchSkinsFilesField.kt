/*
 * Holds one shared ObjectType describing the GraphQL type touch_skins_files.
 */
package app.query

import com.apollographql.apollo.api.ObjectType
abstract class TouchSkinsFilesField {
  companion object {
    public val touchSkinsFilesField: ObjectType = ObjectType.Builder("touch_skins_files").build()
  }
}
