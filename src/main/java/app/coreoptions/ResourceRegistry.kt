/*
 * Maps each emulator core type to the asset installer it needs and to whether its download is
 * light. The installers are injected, and callers get both facts together as one ManifestAsset
 * from assetsFor.
 */
package app.coreoptions

import app.bios2.DreamcastBiosInstaller
import app.bios2.DsRuntimeInstaller
import app.bios2.NoAssetsManager
import app.bios2.GarranixAssetsManager
import app.bios2.Ps2RuntimeInstaller
import cores.CoreType
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope means every injection site shares this registry and the five installers it
 * holds.
 */
@Singleton
class ResourceRegistry @Inject constructor(
  private val ps2RuntimeAssetsManager: Ps2RuntimeInstaller,
  private val dreamcastBiosAssetsManager: DreamcastBiosInstaller,
  private val dsRuntimeAssetsManager: DsRuntimeInstaller,
  private val garranixAssetsManager: GarranixAssetsManager,
  private val noAssetsManager: NoAssetsManager
) {
  /**
   * Only GARRANIX and cores without assets get lightDownload = true; the three cores with runtime or
   * BIOS installers do not. Any CoreType not listed falls back to noAssetsManager.
   */
  fun assetsFor(coreId: CoreType): ManifestAsset {
    // Branches are matched top to bottom against the enum value. A core that needs its own
    // installer must get an explicit branch here. Otherwise it lands in else and is reported as a
    // light download with no assets.
    return when (coreId) {
      CoreType.PCSX2 -> ManifestAsset(
        lightDownload = false,
        assets = ps2RuntimeAssetsManager
      )
      CoreType.DREAMCAST -> ManifestAsset(
        lightDownload = false,
        assets = dreamcastBiosAssetsManager
      )
      CoreType.DRASTIC_EMBEDDED -> ManifestAsset(
        lightDownload = false,
        assets = dsRuntimeAssetsManager
      )
      CoreType.GARRANIX -> ManifestAsset(
        lightDownload = true,
        assets = garranixAssetsManager
      )
      else -> ManifestAsset(
        lightDownload = true,
        assets = noAssetsManager
      )
    }
  }

}
