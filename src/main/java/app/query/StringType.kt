package app.query

import P6.B_2

abstract class StringType {
  companion object {
    /**
     * The GraphQL name and the Kotlin type name are both matched as exact strings.
     */
    public val stringType: B_2 = B_2(
      "String",
      "kotlin.String"
    )
  }
}
