/*
 * Exposes two shared constants built only from names: a definition for an argument called limit
 * and the ObjectType for touch_skins.
 */
package app.query

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType
abstract class TouchSkinsFields {
  companion object {
    public val limitArgument: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("limit").build()

    public val touchSkinsField: ObjectType = ObjectType.Builder("touch_skins").build()
  }
}
