package app.coreoptions

import cores.CoreType

/**
 * What provisioning a core takes: [assets] installs its runtime, BIOS or data files, and
 * [lightDownload] tells whether the core's own library is downloaded too (the standalone
 * runtimes bring none).
 */
data class ManifestAsset(
    val lightDownload: Boolean,
    val assets: CoreType.BiosInstaller,
)
