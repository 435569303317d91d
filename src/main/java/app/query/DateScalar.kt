package app.query

abstract class DateScalar {
  companion object {
    /**
     * Built once in the companion; "Date" and "kotlin.Any" pass unchanged.
     */
    public val dateScalar: P6.B_2 = P6.B_2("Date", "kotlin.Any")
  }
}
