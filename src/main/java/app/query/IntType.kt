/*
 * Maps the GraphQL Int scalar to kotlin.Int, a 32-bit signed integer.
 */
package app.query

import com.apollographql.apollo.api.CustomScalarType

abstract class IntType {
  companion object {
    public val intType: CustomScalarType = CustomScalarType(
      "Int",
      "kotlin.Int"
    )
  }
}
