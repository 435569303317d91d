package app.query

import P6.B_2

abstract class JsonType {
  companion object {
    /**
     * JSON maps to kotlin.Any because a value may be an object, array or primitive.
     */
    public val jsonType: B_2 = B_2(
      "JSON",
      "kotlin.Any"
    )
  }
}
