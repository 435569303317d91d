package feature.j2me

/**
 * Defaults describe an idle download with no progress and no flags set.
 */
data class J2meDownloadUi(
    val progress: Int = 0,
    val queued: Boolean = false,
    val failed: Boolean = false,
    val retrying: Boolean = false
)
