package feature.j2me

/**
 * Defaults describe an idle download with no progress and no flags set.
 */
data class J2meDownloadUi(
    val progress: Int = 0,
    val queued: Boolean = false,
    val failed: Boolean = false,
    val retrying: Boolean = false
) {
    // The card and navigation read the flags in call form.
    fun progress(): Int = progress
    fun queued(): Boolean = queued
    fun failed(): Boolean = failed
    fun retrying(): Boolean = retrying
}
