package app.query

import com.apollographql.apollo.api.CustomScalarType

abstract class IdType {
  companion object {
    /**
     * GraphQL ID maps to kotlin.String even when ids look numeric.
     */
    public val idType: CustomScalarType = CustomScalarType(
      "ID",
      "kotlin.String"
    )
  }
}
