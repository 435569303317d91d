package app.download2

/**
 * Nine per-status download figures in the order DownloadStatusCounts.createStats takes them.
 */
data class DownloadManagerStats(
    val first: Int,
    val second: Int,
    val third: Int,
    val fourth: Int,
    val fifth: Int,
    val sixth: Int,
    val seventh: Int,
    val eighth: Int,
    val ninth: Int,
)
