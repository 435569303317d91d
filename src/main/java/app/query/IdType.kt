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

    /** The same scalar under the name the compiled selections read. */
    public val scalar: CustomScalarType get() = idType

    /** The same scalar under the name the compiled selections read. */
    public val wrapIDType: CustomScalarType get() = idType
  }
}
