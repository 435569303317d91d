/*
 * Maps the GraphQLBigInt scalar to kotlin.Any, which leaves its Kotlin value type unfixed.
 */
package app.query

import com.apollographql.apollo.api.CustomScalarType

abstract class GraphQLBigIntType {
  companion object {
    public val graphQLBigIntType: CustomScalarType = CustomScalarType(
      "GraphQLBigInt",
      "kotlin.Any"
    )
  }
}
