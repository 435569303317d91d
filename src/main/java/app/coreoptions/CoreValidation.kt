/*
 * Result of checking a core binary: either valid, or invalid with a human-readable reason.
 */
package app.coreoptions

internal sealed class CoreValidation {
    data object Valid : CoreValidation()
    data class Invalid(val reason: String) : CoreValidation()
}
