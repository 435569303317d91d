/*
 * Carries a set of optional string filter conditions as an input value. Each operator is an Apollo
 * Optional that defaults to Absent, so an operator left unset stays distinct from one explicitly
 * set to null. Equality, hashing and the text form are written by hand over all nineteen fields in
 * the same order, so instances with the same field values compare and hash alike.
 */
package app.query

import com.apollographql.apollo.api.Optional

/**
 * Every parameter defaults to Optional.Absent, so a caller names only the operators it wants. The
 * list-valued inValues and nin may themselves be null or hold null elements.
 */
class StringFilterOperators(
    val eq: Optional<String?> = Optional.Absent,
    val neq: Optional<String?> = Optional.Absent,
    val contains: Optional<String?> = Optional.Absent,
    val icontains: Optional<String?> = Optional.Absent,
    val ncontains: Optional<String?> = Optional.Absent,
    val startsWith: Optional<String?> = Optional.Absent,
    val nstartsWith: Optional<String?> = Optional.Absent,
    val istartsWith: Optional<String?> = Optional.Absent,
    val nistartsWith: Optional<String?> = Optional.Absent,
    val endsWith: Optional<String?> = Optional.Absent,
    val nendsWith: Optional<String?> = Optional.Absent,
    val iendsWith: Optional<String?> = Optional.Absent,
    val niendsWith: Optional<String?> = Optional.Absent,
    val inValues: Optional<List<String?>?> = Optional.Absent,
    val nin: Optional<List<String?>?> = Optional.Absent,
    val isNull: Optional<Boolean?> = Optional.Absent,
    val isNotNull: Optional<Boolean?> = Optional.Absent,
    val isEmpty: Optional<Boolean?> = Optional.Absent,
    val isNotEmpty: Optional<Boolean?> = Optional.Absent
) {
    /**
     * Compares field by field and returns false at the first Optional that differs. Absent and
     * Present(null) count as different values here.
     */
    override fun equals(other: Any?): Boolean {
        // This identity shortcut skips the nineteen comparisons when both references point to the
        // same object.
        if (this === other) return true
        // Any other type, including null, is never equal.
        if (other !is StringFilterOperators) return false

        if (eq != other.eq) return false
        if (neq != other.neq) return false
        if (contains != other.contains) return false
        if (icontains != other.icontains) return false
        if (ncontains != other.ncontains) return false
        if (startsWith != other.startsWith) return false
        if (nstartsWith != other.nstartsWith) return false
        if (istartsWith != other.istartsWith) return false
        if (nistartsWith != other.nistartsWith) return false
        if (endsWith != other.endsWith) return false
        if (nendsWith != other.nendsWith) return false
        if (iendsWith != other.iendsWith) return false
        if (niendsWith != other.niendsWith) return false
        if (inValues != other.inValues) return false
        if (nin != other.nin) return false
        if (isNull != other.isNull) return false
        if (isNotNull != other.isNotNull) return false
        if (isEmpty != other.isEmpty) return false
        if (isNotEmpty != other.isNotEmpty) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field's hash in with the multiply-by-31 step, in the same order as equals, so
        // equal instances hash alike. For example, hashes 1 then 2 give 31 * 1 + 2 = 33.
        var result: Int = eq.hashCode()
        result = 31 * result + neq.hashCode()
        result = 31 * result + contains.hashCode()
        result = 31 * result + icontains.hashCode()
        result = 31 * result + ncontains.hashCode()
        result = 31 * result + startsWith.hashCode()
        result = 31 * result + nstartsWith.hashCode()
        result = 31 * result + istartsWith.hashCode()
        result = 31 * result + nistartsWith.hashCode()
        result = 31 * result + endsWith.hashCode()
        result = 31 * result + nendsWith.hashCode()
        result = 31 * result + iendsWith.hashCode()
        result = 31 * result + niendsWith.hashCode()
        result = 31 * result + inValues.hashCode()
        result = 31 * result + nin.hashCode()
        result = 31 * result + isNull.hashCode()
        result = 31 * result + isNotNull.hashCode()
        result = 31 * result + isEmpty.hashCode()
        result = 31 * result + isNotEmpty.hashCode()
        return result
    }

    /**
     * Labels each value with an underscore-prefixed name, such as _starts_with for startsWith, _in
     * for inValues or _null for isNull, rather than the Kotlin property name.
     */
    override fun toString(): String {
        return "String_filter_operators(_eq=$eq, _neq=$neq, _contains=$contains, _icontains=$icontains, _ncontains=$ncontains, _starts_with=$startsWith, _nstarts_with=$nstartsWith, _istarts_with=$istartsWith, _nistarts_with=$nistartsWith, _ends_with=$endsWith, _nends_with=$nendsWith, _iends_with=$iendsWith, _niends_with=$niendsWith, _in=$inValues, _nin=$nin, _null=$isNull, _nnull=$isNotNull, _empty=$isEmpty, _nempty=$isNotEmpty)"
    }
}
