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

    /** The same String scalar, under the name the Java selection tables read. */
    public val scalar: CustomScalarType get() = stringType
  }
}
