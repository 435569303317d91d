/*
 * Per-platform switches for split-disc features, with one derived flag for full support.
 */
package app.disc.split

/**
 * Split-disc feature flags for one platform.
 */
data class SplitDiscPlatformPolicy(
    val platformId: String,
    val fileExtension: String,
    val splitDownloadsEnabled: Boolean,
    val catalogGroupingEnabled: Boolean,
    val launchManifestEnabled: Boolean,
    val inGameDiscSwitchEnabled: Boolean,
) {
    /**
     * fileExtension plays no part here, and any single disabled switch makes this false.
     */
    val isFullySupported: Boolean
        get() = splitDownloadsEnabled &&
            catalogGroupingEnabled &&
            launchManifestEnabled &&
            inGameDiscSwitchEnabled
}
