package app.query

import P6.B_2

abstract class IdType {
  companion object {
    /**
     * GraphQL ID maps to kotlin.String even when ids look numeric.
     */
    public val idType: B_2 = B_2(
      "ID",
      "kotlin.String"
    )
  }
}
