package feature.roms.components

import com.zennonex.DownloadModel
import app.launch2.DeviceUtils
import app.launch2.TimeLockState
import app.disc.split.PlatformRegistry
import app.query2.GetRomsQuery

data class SelectedRomState(
    val rom: GetRomsQuery.Rom,
    val existingDownload: DownloadModel?,
    val releaseAccess: TimeLockState,
) {
    // Multi-disc ROM whose platform has a known asset type
    val available =
        rom.multiDisc == true &&
            PlatformRegistry.getPlatformAssetType(rom.platformId) != null

    // Nothing downloaded yet and the release is not open
    val blocked =
        existingDownload == null &&
            releaseAccess !is TimeLockState.Open

    /**
     * A null disabled flag counts as enabled. Multi-disc ROMs with a known asset type and blocked
     * releases are never eligible, and PS2-model platforms also need ps2CoreSupported.
     */
    fun isEligible(
        ps2CoreSupported: Boolean,
    ) = rom.disabled != true &&
        !available &&
        !blocked &&
        (ps2CoreSupported == true || !DeviceUtils.isPs2Model(rom.platformId))
}
