/*
 * Maps the GraphQL Boolean scalar to the Kotlin class name kotlin.Boolean.
 */
package app.query

import com.apollographql.apollo.api.CustomScalarType

abstract class BooleanType {
  companion object {
    public val booleanType: CustomScalarType = CustomScalarType(
      "Boolean",
      "kotlin.Boolean"
    )
  }
}
