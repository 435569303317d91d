/*
 * Registers the GraphQL scalar named Date, mapped to kotlin.Any, as one shared constant.
 */
package app.query

import com.apollographql.apollo.api.CustomScalarType
abstract class DateScalar {
  companion object {
    public val dateScalar: CustomScalarType = CustomScalarType("Date", "kotlin.Any")
  }
}
