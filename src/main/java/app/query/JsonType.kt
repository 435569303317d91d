/*
 * Maps the GraphQL JSON scalar to kotlin.Any, so its values stay untyped.
 */
package app.query

import com.apollographql.apollo.api.CustomScalarType

abstract class JsonType {
  companion object {
    public val jsonType: CustomScalarType = CustomScalarType(
      "JSON",
      "kotlin.Any"
    )
  }
}
