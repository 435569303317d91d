/*
 * Holds the split-disc policies for the SDCAST and PS2 platforms and finds one from a loosely
 * written platform id.
 */
package app.disc.split

object PlatformRegistry {
    val sdcastPolicy = SplitDiscPlatformPolicy(
        platformId = "SDCAST",
        fileExtension = "chd",
        splitDownloadsEnabled = true,
        catalogGroupingEnabled = true,
        launchManifestEnabled = true,
        inGameDiscSwitchEnabled = true
    )

    val ps2Policy = SplitDiscPlatformPolicy(
        platformId = "PS2",
        fileExtension = "chd",
        splitDownloadsEnabled = true,
        catalogGroupingEnabled = true,
        launchManifestEnabled = true,
        inGameDiscSwitchEnabled = true
    )

    val policies = listOf(sdcastPolicy, ps2Policy)

    /**
     * Returns a policy only when all four of its feature flags are on; both policies listed here
     * set all four.
     */
    fun findSupportedPolicy(platformId: String?): SplitDiscPlatformPolicy? =
        findPolicy(platformId)?.takeIf { descriptor -> descriptor.isFullySupported }

    fun findPolicy(platformId: String?): SplitDiscPlatformPolicy? {
        // Ids are trimmed, uppercased and stripped of anything that is not a letter or digit, so
        // "ps-2" matches PS2. Null becomes an empty string and matches nothing.
        val normalized = platformId
            ?.trim()
            .orEmpty()
            .uppercase()
            .filter { character -> character.isLetterOrDigit() }
        return policies.find { descriptor -> descriptor.platformId == normalized }
    }
}
