/*
 * Carries the string resource ids and progress values that J2meDownloadButton renders for one
 * state.
 */
package feature.j2me

data class J2meDownloadButtonStatus(
    val label: Int,
    val detail: Int? = null,
    val percent: Int = 0,
    val progress: Float? = null,
    val indeterminate: Boolean = false
)
