package app.query

import com.apollographql.apollo.api.CustomScalarType

abstract class StringType {
  companion object {
    /**
     * The GraphQL name and the Kotlin type name are both matched as exact strings.
     */
    public val stringType: CustomScalarType = CustomScalarType(
      "String",
      "kotlin.String"
    )

    /** The same scalar under the name the compiled selections read. */
    public val scalar: CustomScalarType get() = stringType

    /** The same scalar under the name the compiled selections read. */
    public val wrapType: CustomScalarType get() = stringType
  }
}
