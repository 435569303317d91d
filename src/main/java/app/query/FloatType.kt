/*
 * Maps GraphQL Float to kotlin.Double, so floating values use Kotlin's 64-bit type.
 */
package app.query

import com.apollographql.apollo.api.CustomScalarType

abstract class FloatType {
  companion object {
    public val floatType: CustomScalarType = CustomScalarType(
      "Float",
      "kotlin.Double"
    )
  }
}
