/*
 * Models a GraphQL input object of numeric comparison operators, each wrapped in Apollo's Optional
 * so callers set only the ones they need.
 */
package app.query

import com.apollographql.apollo.api.Optional

/**
 * Fields default to Optional.Absent, which Apollo omits from the serialized input, unlike
 * Optional.Present(null); operands are Any?, so this class checks neither number types nor list
 * lengths for _between.
 */
public data class NumberFilterOperators(
  /**
   * equals
   */
  public val _eq: Optional<Any?> = Optional.Absent,
  /**
   * not_equals
   */
  public val _neq: Optional<Any?> = Optional.Absent,
  /**
   * in
   */
  public val _in: Optional<List<Any?>?> = Optional.Absent,
  /**
   * not_in
   */
  public val _nin: Optional<List<Any?>?> = Optional.Absent,
  /**
   * greater_than
   */
  public val _gt: Optional<Any?> = Optional.Absent,
  /**
   * greater_than_or_equal
   */
  public val _gte: Optional<Any?> = Optional.Absent,
  /**
   * less_than
   */
  public val _lt: Optional<Any?> = Optional.Absent,
  /**
   * less_than_or_equal
   */
  public val _lte: Optional<Any?> = Optional.Absent,
  /**
   * is_null
   */
  public val _null: Optional<Boolean?> = Optional.Absent,
  /**
   * is_not_null
   */
  public val _nnull: Optional<Boolean?> = Optional.Absent,
  /**
   * between
   */
  public val _between: Optional<List<Any?>?> = Optional.Absent,
  /**
   * not_between
   */
  public val _nbetween: Optional<List<Any?>?> = Optional.Absent,
)
