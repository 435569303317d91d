/*
 * Immutable value with an optional publish time, a resolved flag defaulting to true and a
 * legacy-unresolved allowance defaulting to false.
 */
package app.launch2

data class ReleaseMetadata(
    val publishedAtEpochMillis: Long?,
    val resolved: Boolean = true,
    val allowLegacyUnresolved: Boolean = false
) {
    override fun toString(): String =
        "RomReleaseMetadata(publishedAtEpochMillis=$publishedAtEpochMillis, resolved=$resolved, allowLegacyUnresolved=$allowLegacyUnresolved)"
}
