/*
 * Pairs a SkinAccessResult with the returnTo string held alongside it.
 */
package app.selletra

import app.session2.SkinAccessResult

data class SkinGatePrompt(
    val result: SkinAccessResult,
    val returnTo: String,
)
