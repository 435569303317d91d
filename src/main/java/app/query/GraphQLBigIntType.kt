package app.query

import P6.B_2

abstract class GraphQLBigIntType {
  companion object {
    /**
     * GraphQLBigInt maps to kotlin.Any, so callers must cast its values themselves.
     */
    public val graphQLBigIntType: B_2 = B_2(
      "GraphQLBigInt",
      "kotlin.Any"
    )
  }
}
