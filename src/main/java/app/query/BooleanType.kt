package app.query

import P6.B_2

abstract class BooleanType {
  companion object {
    /**
     * The Kotlin type is given by its fully qualified name, like the other scalars.
     */
    public val booleanType: B_2 = B_2(
      "Boolean",
      "kotlin.Boolean"
    )
  }
}
