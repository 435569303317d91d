package app.mapper

/** Maps a stored whole-number setting onto its fraction of [base] (a percentage of 100 becomes 0..1). */
class ValueMapper(private val value: Int, private val base: Int) {
    fun map(): Float = value.toFloat() / base
}
