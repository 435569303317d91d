package app.query

import P6.B_2

abstract class FloatType {
  companion object {
    /**
     * GraphQL Float maps to kotlin.Double, not kotlin.Float, keeping double precision.
     */
    public val floatType: B_2 = B_2(
      "Float",
      "kotlin.Double"
    )
  }
}
