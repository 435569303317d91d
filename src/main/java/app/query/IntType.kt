package app.query

import P6.B_2

abstract class IntType {
  companion object {
    /**
     * GraphQL Int is 32-bit signed, which matches the range of kotlin.Int.
     */
    public val intType: B_2 = B_2(
      "Int",
      "kotlin.Int"
    )
  }
}
