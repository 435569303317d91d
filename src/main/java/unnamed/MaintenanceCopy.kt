/*
 * Bundles a title and description string into one immutable value.
 */
package unnamed

/**
 * Equality, hashing and copy compare both fields.
 */
data class MaintenanceCopy(
    val title: String,
    val description: String,
)
