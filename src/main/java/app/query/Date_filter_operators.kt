package app.query

/**
 * Every operator defaults to P6.S_2.a_2, so a filter names only the operators it uses.
 */
data class Date_filter_operators(
  val _eq: P6.S_2<Any?> = P6.S_2.a_2,
  val _neq: P6.S_2<Any?> = P6.S_2.a_2,
  val _gt: P6.S_2<Any?> = P6.S_2.a_2,
  val _gte: P6.S_2<Any?> = P6.S_2.a_2,
  val _lt: P6.S_2<Any?> = P6.S_2.a_2,
  val _lte: P6.S_2<Any?> = P6.S_2.a_2,
  val _null: P6.S_2<Any?> = P6.S_2.a_2,
  val _nnull: P6.S_2<Any?> = P6.S_2.a_2,
  val _in: P6.S_2<Any?> = P6.S_2.a_2,
  val _nin: P6.S_2<Any?> = P6.S_2.a_2,
  val _between: P6.S_2<Any?> = P6.S_2.a_2,
  val _nbetween: P6.S_2<Any?> = P6.S_2.a_2,
)
