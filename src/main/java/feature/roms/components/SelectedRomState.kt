package feature.roms.components

import com.zennonex.DownloadModel
import app.launch2.isPs2Model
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
        rom.multi_disc == true &&
            PlatformRegistry.findPolicy(rom.platform_id) != null

    // Nothing downloaded yet and the release is not open
    val blocked =
        existingDownload == null &&
            releaseAccess !is TimeLockState.Available

    /**
     * A null disabled flag counts as enabled. Multi-disc ROMs with a known asset type and blocked
     * releases are never eligible, and PS2-model platforms also need ps2CoreSupported.
     */
    fun isEligible(
        ps2CoreSupported: Boolean,
    ) = rom.disabled != true &&
        !available &&
        !blocked &&
        (ps2CoreSupported == true || !isPs2Model(rom.platform_id))
}
