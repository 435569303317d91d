package app.query

import com.apollographql.apollo.api.Optional
/**
 * Every operator defaults to Optional.Absent, so a filter names only the operators it uses.
 */
data class DateFilterOperators(
  val _eq: Optional<String?> = Optional.Absent,
  val _neq: Optional<String?> = Optional.Absent,
  val _gt: Optional<String?> = Optional.Absent,
  val _gte: Optional<String?> = Optional.Absent,
  val _lt: Optional<String?> = Optional.Absent,
  val _lte: Optional<String?> = Optional.Absent,
  val _null: Optional<Boolean?> = Optional.Absent,
  val _nnull: Optional<Boolean?> = Optional.Absent,
  val _in: Optional<List<String?>?> = Optional.Absent,
  val _nin: Optional<List<String?>?> = Optional.Absent,
  val _between: Optional<List<Any?>?> = Optional.Absent,
  val _nbetween: Optional<List<Any?>?> = Optional.Absent,
)
