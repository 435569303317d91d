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

    /** The same ID scalar under the name the Java selection sets read (getScalar()). */
    public val scalar: CustomScalarType get() = idType
  }
}
